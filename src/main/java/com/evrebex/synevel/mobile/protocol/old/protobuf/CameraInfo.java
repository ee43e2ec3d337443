package com.evrebex.synevel.mobile.protocol.old.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class CameraInfo {

    private CameraInfo() {
    }

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_WindowBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_WindowBody_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0010camerainfo.proto\u0012\u001acom.seewo.swstclient.model\"L\n\nWindowBody\u0012\u0013\n\u000borientation\u0018\u0001 \u0001(\u0005\u0012\u0013\n\u000bscreenWidth\u0018\u0002 \u0001(\u0005\u0012\u0014\n\fscreenHeight\u0018\u0003 \u0001(\u0005B1\n#com.seewo.swstclient.model.protobufB\nCameraInfo"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                CameraInfo.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_renvivex_swstclient_model_WindowBody_descriptor = (Descriptors.Descriptor) getDescriptor()
                .getMessageTypes().get(0);
        internal_static_com_renvivex_swstclient_model_WindowBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_WindowBody_descriptor,
                new String[]{"Orientation", "ScreenWidth", "ScreenHeight"});
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public interface WindowBodyOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>optional int32 orientation = 1;</code>
         */
        boolean hasOrientation();

        /**
         * <code>optional int32 orientation = 1;</code>
         */
        int getOrientation();

        /**
         * <code>optional int32 screenWidth = 2;</code>
         */
        boolean hasScreenWidth();

        /**
         * <code>optional int32 screenWidth = 2;</code>
         */
        int getScreenWidth();

        /**
         * <code>optional int32 screenHeight = 3;</code>
         */
        boolean hasScreenHeight();

        /**
         * <code>optional int32 screenHeight = 3;</code>
         */
        int getScreenHeight();
    }

    /**
     * Protobuf type {@code com.renvivex.swstclient.model.WindowBody}
     */
    public static final class WindowBody extends
            GeneratedMessage implements WindowBodyOrBuilder {
        private WindowBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private WindowBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.orientation_ = input.readInt32();
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            this.screenWidth_ = input.readInt32();
                            break;
                        case 24:
                            this.bitField0_ |= 4;
                            this.screenHeight_ = input.readInt32();
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        private static final WindowBody defaultInstance = new WindowBody(true);
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        public static WindowBody getDefaultInstance() {
            return defaultInstance;
        }

        public static WindowBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (WindowBody) PARSER.parseFrom(data);
        }

        public static WindowBody parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (WindowBody) PARSER.parseFrom(data, extensionRegistry);
        }

        public static WindowBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (WindowBody) PARSER.parseFrom(data);
        }

        public static WindowBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (WindowBody) PARSER.parseFrom(data, extensionRegistry);
        }

        public static WindowBody parseFrom(InputStream input) throws IOException {
            return (WindowBody) PARSER.parseFrom(input);
        }

        public static WindowBody parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (WindowBody) PARSER.parseFrom(input, extensionRegistry);
        }

        public static WindowBody parseDelimitedFrom(InputStream input) throws IOException {
            return (WindowBody) PARSER.parseDelimitedFrom(input);
        }

        public static WindowBody parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (WindowBody) PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static WindowBody parseFrom(CodedInputStream input) throws IOException {
            return (WindowBody) PARSER.parseFrom(input);
        }

        public static WindowBody parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (WindowBody) PARSER.parseFrom(input, extensionRegistry);
        }

        public WindowBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private WindowBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CameraInfo.internal_static_com_renvivex_swstclient_model_WindowBody_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return CameraInfo.internal_static_com_renvivex_swstclient_model_WindowBody_fieldAccessorTable.ensureFieldAccessorsInitialized(WindowBody.class, WindowBody.Builder.class);
        }

        public Parser<WindowBody> getParserForType() {
            return PARSER;
        }

        /**
         * <code>optional int32 orientation = 1;</code>
         */
        public boolean hasOrientation() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * <code>optional int32 orientation = 1;</code>
         */
        public int getOrientation() {
            return this.orientation_;
        }

        /**
         * <code>optional int32 screenWidth = 2;</code>
         */
        public boolean hasScreenWidth() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * <code>optional int32 screenWidth = 2;</code>
         */
        public int getScreenWidth() {
            return this.screenWidth_;
        }

        /**
         * <code>optional int32 screenHeight = 3;</code>
         */
        public boolean hasScreenHeight() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * <code>optional int32 screenHeight = 3;</code>
         */
        public int getScreenHeight() {
            return this.screenHeight_;
        }

        private void initFields() {
            this.orientation_ = 0;
            this.screenWidth_ = 0;
            this.screenHeight_ = 0;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.orientation_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt32(2, this.screenWidth_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(3, this.screenHeight_);
            }

            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.orientation_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(2, this.screenWidth_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeInt32Size(3, this.screenHeight_);
                }

                size += getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        private static final long serialVersionUID = 0L;

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static WindowBody.Builder newBuilder() {
            return WindowBody.Builder.create();
        }

        public WindowBody.Builder newBuilderForType() {
            return newBuilder();
        }

        public static WindowBody.Builder newBuilder(WindowBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public WindowBody.Builder toBuilder() {
            return newBuilder(this);
        }

        protected WindowBody.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            WindowBody.Builder builder = new WindowBody.Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.renvivex.swstclient.model.WindowBody}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<WindowBody.Builder> implements WindowBodyOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return CameraInfo.internal_static_com_renvivex_swstclient_model_WindowBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return CameraInfo.internal_static_com_renvivex_swstclient_model_WindowBody_fieldAccessorTable.ensureFieldAccessorsInitialized(WindowBody.class, WindowBody.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static WindowBody.Builder create() {
                WindowBody.Builder builder = new WindowBody.Builder();
                return builder;
            }

            public WindowBody.Builder clear() {
                super.clear();
                this.orientation_ = 0;
                this.bitField0_ &= -2;
                this.screenWidth_ = 0;
                this.bitField0_ &= -3;
                this.screenHeight_ = 0;
                this.bitField0_ &= -5;
                return this;
            }

            public WindowBody.Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return CameraInfo.internal_static_com_renvivex_swstclient_model_WindowBody_descriptor;
            }

            public WindowBody getDefaultInstanceForType() {
                return WindowBody.getDefaultInstance();
            }

            public WindowBody build() {
                WindowBody result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public WindowBody buildPartial() {
                WindowBody result = new WindowBody(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.orientation_ = this.orientation_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.screenWidth_ = this.screenWidth_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.screenHeight_ = this.screenHeight_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public WindowBody.Builder mergeFrom(Message other) {
                if (other instanceof WindowBody) {
                    return this.mergeFrom((WindowBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public WindowBody.Builder mergeFrom(WindowBody other) {
                if (other == WindowBody.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasOrientation()) {
                        this.setOrientation(other.getOrientation());
                    }

                    if (other.hasScreenWidth()) {
                        this.setScreenWidth(other.getScreenWidth());
                    }

                    if (other.hasScreenHeight()) {
                        this.setScreenHeight(other.getScreenHeight());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public WindowBody.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                WindowBody parsedMessage = null;

                try {
                    parsedMessage = (WindowBody) WindowBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WindowBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private int bitField0_;
            private int orientation_;

            /**
             * <code>optional int32 orientation = 1;</code>
             */
            public boolean hasOrientation() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * <code>optional int32 orientation = 1;</code>
             */
            public int getOrientation() {
                return this.orientation_;
            }

            /**
             * <code>optional int32 orientation = 1;</code>
             */
            public WindowBody.Builder setOrientation(int value) {
                this.bitField0_ |= 1;
                this.orientation_ = value;
                this.onChanged();
                return this;
            }

            /**
             * <code>optional int32 orientation = 1;</code>
             */
            public WindowBody.Builder clearOrientation() {
                this.bitField0_ &= -2;
                this.orientation_ = 0;
                this.onChanged();
                return this;
            }

            private int screenWidth_;

            /**
             * <code>optional int32 screenWidth = 2;</code>
             */
            public boolean hasScreenWidth() {
                return (this.bitField0_ & 2) == 2;
            }

            /**
             * <code>optional int32 screenWidth = 2;</code>
             */
            public int getScreenWidth() {
                return this.screenWidth_;
            }

            /**
             * <code>optional int32 screenWidth = 2;</code>
             */
            public WindowBody.Builder setScreenWidth(int value) {
                this.bitField0_ |= 2;
                this.screenWidth_ = value;
                this.onChanged();
                return this;
            }

            /**
             * <code>optional int32 screenWidth = 2;</code>
             */
            public WindowBody.Builder clearScreenWidth() {
                this.bitField0_ &= -3;
                this.screenWidth_ = 0;
                this.onChanged();
                return this;
            }

            private int screenHeight_;

            /**
             * <code>optional int32 screenHeight = 3;</code>
             */
            public boolean hasScreenHeight() {
                return (this.bitField0_ & 4) == 4;
            }

            /**
             * <code>optional int32 screenHeight = 3;</code>
             */
            public int getScreenHeight() {
                return this.screenHeight_;
            }

            /**
             * <code>optional int32 screenHeight = 3;</code>
             */
            public WindowBody.Builder setScreenHeight(int value) {
                this.bitField0_ |= 4;
                this.screenHeight_ = value;
                this.onChanged();
                return this;
            }

            /**
             * <code>optional int32 screenHeight = 3;</code>
             */
            public WindowBody.Builder clearScreenHeight() {
                this.bitField0_ &= -5;
                this.screenHeight_ = 0;
                this.onChanged();
                return this;
            }
        }

        public static Parser<WindowBody> PARSER = new AbstractParser<WindowBody>() {
            public WindowBody parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new WindowBody(input, extensionRegistry);
            }
        };
        public static final int ORIENTATION_FIELD_NUMBER = 1;
        public static final int SCREENHEIGHT_FIELD_NUMBER = 3;
        public static final int SCREENWIDTH_FIELD_NUMBER = 2;
        private int bitField0_;
        private int orientation_;
        private int screenWidth_;
        private int screenHeight_;
    }
}

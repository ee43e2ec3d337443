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

public final class PhotoPlayInfo {

    private static Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_PlayBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_PlayBody_fieldAccessorTable;

    private PhotoPlayInfo() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0013photoplayinfo.proto\u0012\u001acom.seewo.swstclient.model\"" +
                "K\n\bPlayBody\u0012\f\n\u0004port\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003u" +
                "ri\u0018\u0002 \u0001(\t\u0012\u0011\n\tanimation\u0018\u0003 \u0001(\u0005\u0012\u0011\n\tmaxZoo" +
                "mIn\u0018\u0004 \u0001(\u0001B4\n#com.seewo.swstclient.model.protobufB\rPho" +
                "toPlayInfo"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                }, assigner);
        internal_static_com_renvivex_swstclient_model_PlayBody_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_com_renvivex_swstclient_model_PlayBody_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_com_renvivex_swstclient_model_PlayBody_descriptor,
                new String[]{"Port", "Uri", "Animation", "MaxZoomIn",});
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    public interface PlayBodyOrBuilder
            extends MessageOrBuilder {

        // optional int32 port = 1;
        /**
         * <code>optional int32 port = 1;</code>
         */
        boolean hasPort();

        /**
         * <code>optional int32 port = 1;</code>
         */
        int getPort();

        // optional string uri = 2;
        /**
         * <code>optional string uri = 2;</code>
         */
        boolean hasUri();

        /**
         * <code>optional string uri = 2;</code>
         */
        String getUri();

        /**
         * <code>optional string uri = 2;</code>
         */
        ByteString
        getUriBytes();

        // optional int32 animation = 3;
        /**
         * <code>optional int32 animation = 3;</code>
         */
        boolean hasAnimation();

        /**
         * <code>optional int32 animation = 3;</code>
         */
        int getAnimation();

        // optional double maxZoomIn = 4;
        /**
         * <code>optional double maxZoomIn = 4;</code>
         */
        boolean hasMaxZoomIn();

        /**
         * <code>optional double maxZoomIn = 4;</code>
         */
        double getMaxZoomIn();
    }

    /**
     * Protobuf type {@code com.renvivex.swstclient.model.PlayBody}
     */
    public static final class PlayBody extends
            GeneratedMessage
            implements PlayBodyOrBuilder {
        // Use PlayBody.newBuilder() to construct.
        private PlayBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private PlayBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final PlayBody defaultInstance;

        public static PlayBody getDefaultInstance() {
            return defaultInstance;
        }

        public PlayBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private PlayBody(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            port_ = input.readInt32();
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            uri_ = bs;
                            break;
                        }
                        case 24: {
                            bitField0_ |= 0x00000004;
                            animation_ = input.readInt32();
                            break;
                        }
                        case 33: {
                            bitField0_ |= 0x00000008;
                            maxZoomIn_ = input.readDouble();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return internal_static_com_renvivex_swstclient_model_PlayBody_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return internal_static_com_renvivex_swstclient_model_PlayBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PlayBody.class, Builder.class);
        }

        public static Parser<PlayBody> PARSER =
                new AbstractParser<PlayBody>() {
                    @Override
                    public PlayBody parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new PlayBody(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<PlayBody> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        // optional int32 port = 1;
        public static final int PORT_FIELD_NUMBER = 1;
        private int port_;
        /**
         * <code>optional int32 port = 1;</code>
         */
        public boolean hasPort() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional int32 port = 1;</code>
         */
        public int getPort() {
            return port_;
        }

        // optional string uri = 2;
        public static final int URI_FIELD_NUMBER = 2;
        private Object uri_;
        /**
         * <code>optional string uri = 2;</code>
         */
        public boolean hasUri() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional string uri = 2;</code>
         */
        public String getUri() {
            Object ref = uri_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    uri_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string uri = 2;</code>
         */
        public ByteString
        getUriBytes() {
            Object ref = uri_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uri_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int32 animation = 3;
        public static final int ANIMATION_FIELD_NUMBER = 3;
        private int animation_;
        /**
         * <code>optional int32 animation = 3;</code>
         */
        public boolean hasAnimation() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional int32 animation = 3;</code>
         */
        public int getAnimation() {
            return animation_;
        }

        // optional double maxZoomIn = 4;
        public static final int MAXZOOMIN_FIELD_NUMBER = 4;
        private double maxZoomIn_;
        /**
         * <code>optional double maxZoomIn = 4;</code>
         */
        public boolean hasMaxZoomIn() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>optional double maxZoomIn = 4;</code>
         */
        public double getMaxZoomIn() {
            return maxZoomIn_;
        }

        private void initFields() {
            port_ = 0;
            uri_ = "";
            animation_ = 0;
            maxZoomIn_ = 0D;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, port_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getUriBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, animation_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeDouble(4, maxZoomIn_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, port_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getUriBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, animation_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeDoubleSize(4, maxZoomIn_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static PlayBody parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayBody parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayBody parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayBody parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PlayBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PlayBody parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PlayBody parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayBody parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(PlayBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code com.renvivex.swstclient.model.PlayBody}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements PlayBodyOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return internal_static_com_renvivex_swstclient_model_PlayBody_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return internal_static_com_renvivex_swstclient_model_PlayBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                PlayBody.class, Builder.class);
            }

            // Construct using PlayBody.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                port_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                uri_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                animation_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                maxZoomIn_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return internal_static_com_renvivex_swstclient_model_PlayBody_descriptor;
            }

            public PlayBody getDefaultInstanceForType() {
                return PlayBody.getDefaultInstance();
            }

            public PlayBody build() {
                PlayBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public PlayBody buildPartial() {
                PlayBody result = new PlayBody(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.port_ = port_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.uri_ = uri_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.animation_ = animation_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.maxZoomIn_ = maxZoomIn_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof PlayBody) {
                    return mergeFrom((PlayBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(PlayBody other) {
                if (other == PlayBody.getDefaultInstance()) return this;
                if (other.hasPort()) {
                    setPort(other.getPort());
                }
                if (other.hasUri()) {
                    bitField0_ |= 0x00000002;
                    uri_ = other.uri_;
                    onChanged();
                }
                if (other.hasAnimation()) {
                    setAnimation(other.getAnimation());
                }
                if (other.hasMaxZoomIn()) {
                    setMaxZoomIn(other.getMaxZoomIn());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PlayBody parsedMessage = null;
                try {
                    parsedMessage = (PlayBody) PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PlayBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            // optional int32 port = 1;
            private int port_;
            /**
             * <code>optional int32 port = 1;</code>
             */
            public boolean hasPort() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>optional int32 port = 1;</code>
             */
            public int getPort() {
                return port_;
            }

            /**
             * <code>optional int32 port = 1;</code>
             */
            public Builder setPort(int value) {
                bitField0_ |= 0x00000001;
                port_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 port = 1;</code>
             */
            public Builder clearPort() {
                bitField0_ = (bitField0_ & ~0x00000001);
                port_ = 0;
                onChanged();
                return this;
            }

            // optional string uri = 2;
            private Object uri_ = "";
            /**
             * <code>optional string uri = 2;</code>
             */
            public boolean hasUri() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional string uri = 2;</code>
             */
            public String getUri() {
                Object ref = uri_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        uri_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string uri = 2;</code>
             */
            public ByteString
            getUriBytes() {
                Object ref = uri_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    uri_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string uri = 2;</code>
             */
            public Builder setUri(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                uri_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string uri = 2;</code>
             */
            public Builder clearUri() {
                bitField0_ = (bitField0_ & ~0x00000002);
                uri_ = getDefaultInstance().getUri();
                onChanged();
                return this;
            }

            /**
             * <code>optional string uri = 2;</code>
             */
            public Builder setUriBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                uri_ = value;
                onChanged();
                return this;
            }

            // optional int32 animation = 3;
            private int animation_;
            /**
             * <code>optional int32 animation = 3;</code>
             */
            public boolean hasAnimation() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>optional int32 animation = 3;</code>
             */
            public int getAnimation() {
                return animation_;
            }

            /**
             * <code>optional int32 animation = 3;</code>
             */
            public Builder setAnimation(int value) {
                bitField0_ |= 0x00000004;
                animation_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 animation = 3;</code>
             */
            public Builder clearAnimation() {
                bitField0_ = (bitField0_ & ~0x00000004);
                animation_ = 0;
                onChanged();
                return this;
            }

            // optional double maxZoomIn = 4;
            private double maxZoomIn_;
            /**
             * <code>optional double maxZoomIn = 4;</code>
             */
            public boolean hasMaxZoomIn() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>optional double maxZoomIn = 4;</code>
             */
            public double getMaxZoomIn() {
                return maxZoomIn_;
            }

            /**
             * <code>optional double maxZoomIn = 4;</code>
             */
            public Builder setMaxZoomIn(double value) {
                bitField0_ |= 0x00000008;
                maxZoomIn_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional double maxZoomIn = 4;</code>
             */
            public Builder clearMaxZoomIn() {
                bitField0_ = (bitField0_ & ~0x00000008);
                maxZoomIn_ = 0D;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new PlayBody(true);
            defaultInstance.initFields();
        }
    }

}

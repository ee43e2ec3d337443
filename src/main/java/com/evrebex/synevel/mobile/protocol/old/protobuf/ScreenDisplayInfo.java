/*
 * Holds a one-field protobuf message that carries an int32 display mode, together with its
 * builder, its parser and the descriptor used by the library's reflection. Parsing enters through
 * PARSER, whose constructor copies tag 8 into displayMode_ and keeps every other tag as an unknown
 * field. Serializing goes through writeTo, with the byte count cached by getSerializedSize. A
 * Builder holds a value plus a presence bit and snapshots both into an immutable message. The
 * outer static block fills the descriptor fields that both nested classes read, so that block must
 * finish before reflection or getDescriptor is used.
 */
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

/**
 * Start-mirror request of the old protocol (command 6/2).
 * Generated-code style of protoc 2.5 (screendisplayinfo.proto), as the other messages of this package.
 */
public final class ScreenDisplayInfo {

    /**
     * The class only groups static members, so its constructor stays private.
     */
    private ScreenDisplayInfo() {
    }

    /**
     * Nothing to register, since the message declares no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Shared read view of the message and its builder, letting callers read either one without
     * building first.
     */
    public interface ScreenDisplayBodyOrBuilder extends MessageOrBuilder {
        boolean hasDisplayMode();

        int getDisplayMode();
    }

    /**
     * Fixed once constructed. Bit 0x1 of bitField0_ marks displayMode as present, which tells an
     * explicit 0 apart from a missing field through hasDisplayMode.
     */
    public static final class ScreenDisplayBody extends GeneratedMessage implements ScreenDisplayBodyOrBuilder {
        /**
         * Starts with an empty unknown-field set; the static block below zeroes its field.
         * Builder.mergeFrom tests for this instance by identity and skips it.
         */
        private static final ScreenDisplayBody defaultInstance = new ScreenDisplayBody(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int DISPLAYMODE_FIELD_NUMBER = 1;
        private int displayMode_;
        /**
         * Holds -1 until the first isInitialized call, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds -1 until the first size calculation. The cached value cannot go stale because the
         * fields are fixed after construction.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Each call runs the parsing constructor on a new object. Its parseFrom variants also
         * check isInitialized, which always passes here.
         */
        public static Parser<ScreenDisplayBody> PARSER = new AbstractParser<ScreenDisplayBody>() {
            public ScreenDisplayBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ScreenDisplayBody(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        /**
         * Called from buildPartial, which sets the value and the bits itself afterward; this
         * constructor only takes the builder's unknown fields.
         */
        private ScreenDisplayBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ScreenDisplayBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Loops over tags until the input ends. Tag 8 combines field number 1 with the varint wire
         * type ((1 << 3) | 0 = 8). When field 1 appears more than once, each read replaces the
         * last, so the final value wins. Other tags are stored as unknown fields and re-emitted by
         * writeTo.
         */
        private ScreenDisplayBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag of 0 signals that no bytes are left.
                        case 0:
                            done = true;
                            break;
                        default:
                            // A false return marks an end-group tag, which closes this message.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.displayMode_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message rides on the exception, so Builder.mergeFrom can still
                // use the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing succeeds or throws, so even an unfinished message has its
                // unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static ScreenDisplayBody getDefaultInstance() {
            return defaultInstance;
        }

        public ScreenDisplayBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ScreenDisplayInfo.internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor;
        }

        /**
         * Accessors are bound on first reflective use; the table comes from the outer static
         * block.
         */
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ScreenDisplayInfo.internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ScreenDisplayBody.class, Builder.class);
        }

        public Parser<ScreenDisplayBody> getParserForType() {
            return PARSER;
        }

        public boolean hasDisplayMode() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        public int getDisplayMode() {
            return this.displayMode_;
        }

        private void initFields() {
            this.displayMode_ = 0;
        }

        /**
         * With no required fields this is always true; the byte just remembers the answer.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Filling the size memo first means later size queries reuse it.
            getSerializedSize();
            // When the presence bit is off, nothing is written for the field, and a reader treats
            // it as missing rather than 0.
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeInt32(1, this.displayMode_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Worked example: displayMode_ = 300 needs a 2-byte varint because 300 is at least 128,
         * and with the 1-byte tag that gives 3 bytes. A value below 128 gives 2 bytes, and a
         * negative one gives 11. The unknown fields' size is added after that.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeInt32Size(1, this.displayMode_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization receives whatever replacement object GeneratedMessage produces,
         * rather than this object's fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ScreenDisplayBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ScreenDisplayBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Consumes the whole stream as a single message with no length prefix.
         */
        public static ScreenDisplayBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Only fields that the prototype reports as present are copied, along with its unknown
         * fields.
         */
        public static Builder newBuilder(ScreenDisplayBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * With a parent attached, each onChanged call is passed up to that parent.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Editable counterpart of ScreenDisplayBody. setDisplayMode raises the presence bit,
         * clearDisplayMode lowers it, and build or buildPartial copy the state into a new message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ScreenDisplayBodyOrBuilder {
            private int bitField0_;
            private int displayMode_ = 0;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ScreenDisplayInfo.internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ScreenDisplayInfo.internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ScreenDisplayInfo.internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ScreenDisplayBody.class, Builder.class);
            }

            /**
             * Zeroes the value and all presence bits, matching a newly created builder.
             */
            public Builder clear() {
                super.clear();
                this.displayMode_ = 0;
                this.bitField0_ = 0;
                return this;
            }

            /**
             * Builds a snapshot and merges it into a new builder, so the two builders change
             * independently afterward.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ScreenDisplayBody getDefaultInstanceForType() {
                return ScreenDisplayBody.getDefaultInstance();
            }

            /**
             * For this message the exception path is never taken, because isInitialized returns
             * true.
             */
            public ScreenDisplayBody build() {
                ScreenDisplayBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Carrying bitField0_ over keeps presence, so a mode explicitly set to 0 still reports
             * hasDisplayMode as true.
             */
            public ScreenDisplayBody buildPartial() {
                ScreenDisplayBody result = new ScreenDisplayBody(this);
                result.displayMode_ = this.displayMode_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Messages of another type are merged by the library through reflection, one field at
             * a time.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ScreenDisplayBody) {
                    return mergeFrom((ScreenDisplayBody) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ScreenDisplayBody other) {
                // The default instance holds no set fields, so merging it is skipped.
                if (other == ScreenDisplayBody.getDefaultInstance()) {
                    return this;
                }
                // An absent field in other leaves the current value untouched; only a present one
                // replaces it.
                if (other.hasDisplayMode()) {
                    setDisplayMode(other.getDisplayMode());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing throws, whatever was read before the error is merged in the finally
             * block, and then the exception propagates.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ScreenDisplayBody parsedMessage = null;
                try {
                    parsedMessage = ScreenDisplayBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ScreenDisplayBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasDisplayMode() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public int getDisplayMode() {
                return this.displayMode_;
            }

            /**
             * Sets the presence bit even for 0, so writeTo still emits the field.
             */
            public Builder setDisplayMode(int value) {
                this.bitField0_ |= 0x1;
                this.displayMode_ = value;
                onChanged();
                return this;
            }

            /**
             * With the bit cleared, serialization omits the field altogether.
             */
            public Builder clearDisplayMode() {
                this.bitField0_ &= ~0x1;
                this.displayMode_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Assigned in the static block below; the message and builder descriptor methods all return
     * this value.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized file descriptor that the library parses into message and field descriptors.
        String[] descriptorData = {
                "\012\027screendisplayinfo.proto\022\035com.renvivex.swstclient.model" +
                "\"(\012\021ScreenDisplayBody\022\023\012\013displayMode\030\001 \001" +
                "(\005B;\012&com.renvivex.swstclient.model.protobufB\021ScreenDisplay" +
                "Info"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Stores the finished root descriptor; returning null means there are no
                    // extensions to register.
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // No dependency descriptors are passed, as this file imports none.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // Only one message type exists in the file, so it sits at index 0.
        internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor = getDescriptor().getMessageTypes().get(0);
        // "DisplayMode" is the base name used to look up getDisplayMode, hasDisplayMode and
        // setDisplayMode by reflection.
        internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_ScreenDisplayBody_descriptor,
                new String[]{"DisplayMode"});
    }
}

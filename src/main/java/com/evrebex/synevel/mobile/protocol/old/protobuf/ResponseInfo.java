/*
 * Holds a one-field protobuf message that carries an int32 result code, together with its builder,
 * its parser and the descriptor used by the library's reflection. Bytes come in through PARSER,
 * whose parsing constructor stores tag 8 in resultType_ and keeps every other tag as an unknown
 * field. Values go out through writeTo, which uses the size that getSerializedSize caches.
 * Builders collect a value and a presence bit, and buildPartial copies both into a new immutable
 * message. The outer static block fills the descriptor fields that ResponseBody and its Builder
 * read, so it must run before any descriptor or reflective accessor is used.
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
 * Result of a media or photo request of the old protocol (8/101, 9/101).
 * Generated-code style of protoc 2.5 (responseinfo.proto), as the other messages of this package.
 */
public final class ResponseInfo {

    /**
     * Only static members are used, so the holder is never instantiated.
     */
    private ResponseInfo() {
    }

    /**
     * Left empty because the message declares no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by the message and its builder, so callers can inspect either one
     * without building.
     */
    public interface ResponseBodyOrBuilder extends MessageOrBuilder {
        boolean hasResultType();

        int getResultType();
    }

    /**
     * Immutable once constructed. Bit 0x1 of bitField0_ records presence, so an explicitly sent 0
     * and an absent field both read as 0 through getResultType but differ through hasResultType.
     */
    public static final class ResponseBody extends GeneratedMessage implements ResponseBodyOrBuilder {
        /**
         * Made through the no-init constructor, so its unknown-field set is empty; the static
         * block below then zeroes its field. mergeFrom compares against this instance by identity
         * to skip work.
         */
        private static final ResponseBody defaultInstance = new ResponseBody(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int RESULTTYPE_FIELD_NUMBER = 1;
        private int resultType_;
        /**
         * -1 means not yet computed; isInitialized stores 1 here on its first call.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet measured. Caching holds because no field can change after construction.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Every parse builds a fresh message through the parsing constructor. The parseFrom
         * methods on this parser also check isInitialized, which never fails for this message.
         */
        public static Parser<ResponseBody> PARSER = new AbstractParser<ResponseBody>() {
            public ResponseBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ResponseBody(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        /**
         * Used by buildPartial, which copies the value and the presence bits itself; only the
         * unknown fields are taken from the builder here.
         */
        private ResponseBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResponseBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags until the end of input. Tag 8 is field 1 with varint wire type ((1 << 3) | 0
         * = 8). If field 1 repeats, each value overwrites the one before, so the last one wins.
         * Every other tag goes into the unknown-field set, so writeTo writes it back out
         * unchanged.
         */
        private ResponseBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input.
                        case 0:
                            done = true;
                            break;
                        default:
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.resultType_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom keep the fields read
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so a partial message handed out through an
                // exception still carries its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static ResponseBody getDefaultInstance() {
            return defaultInstance;
        }

        public ResponseBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
        }

        /**
         * Binds the reflective accessors lazily on first use; the table itself is created in the
         * outer static block.
         */
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ResponseBody.class, Builder.class);
        }

        public Parser<ResponseBody> getParserForType() {
            return PARSER;
        }

        public boolean hasResultType() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        public int getResultType() {
            return this.resultType_;
        }

        private void initFields() {
            this.resultType_ = 0;
        }

        /**
         * No field is required, so the answer is always true and the byte only caches it.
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
            // Called first so the size memo is filled before any bytes are written.
            getSerializedSize();
            // An unset field is skipped entirely, so a reader sees it as absent rather than as 0.
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeInt32(1, this.resultType_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Worked example: resultType_ = 5 takes 1 tag byte plus 1 varint byte, 2 bytes in all. A
         * negative value is sign-extended to a 10-byte varint, 11 bytes in all. The size of the
         * unknown fields is added on top.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeInt32Size(1, this.resultType_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization the replacement object produced by GeneratedMessage instead of
         * this object's fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ResponseBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResponseBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Reads the stream to its end and treats all of it as one message; no length prefix is
         * expected.
         */
        public static ResponseBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields the prototype marks as present, plus its unknown fields.
         */
        public static Builder newBuilder(ResponseBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * A builder that has a parent reports its changes to that parent through onChanged.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable twin of the message. Setters raise the presence bit, clear methods drop it, and
         * build or buildPartial snapshot the state into a new message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ResponseBodyOrBuilder {
            private int bitField0_;
            private int resultType_ = 0;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ResponseBody.class, Builder.class);
            }

            /**
             * Resets both the value and the presence bits, which returns the builder to the state
             * of a fresh one.
             */
            public Builder clear() {
                super.clear();
                this.resultType_ = 0;
                this.bitField0_ = 0;
                return this;
            }

            /**
             * Snapshots the current state and merges it into a new builder, so later edits to
             * either one do not affect the other.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ResponseBody getDefaultInstanceForType() {
                return ResponseBody.getDefaultInstance();
            }

            /**
             * The check cannot fail for this message, since isInitialized always returns true.
             */
            public ResponseBody build() {
                ResponseBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copying bitField0_ keeps presence, so a value set to 0 still makes hasResultType
             * return true on the result.
             */
            public ResponseBody buildPartial() {
                ResponseBody result = new ResponseBody(this);
                result.resultType_ = this.resultType_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Any other message type falls back to the library's field-by-field reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ResponseBody) {
                    return mergeFrom((ResponseBody) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ResponseBody other) {
                // Merging the default instance would change nothing, so the method returns at
                // once.
                if (other == ResponseBody.getDefaultInstance()) {
                    return this;
                }
                // Only a present field overwrites; an absent one leaves this builder's value
                // alone.
                if (other.hasResultType()) {
                    setResultType(other.getResultType());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error, the part read so far is still merged before the exception is
             * rethrown, so the builder keeps those fields.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResponseBody parsedMessage = null;
                try {
                    parsedMessage = ResponseBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResponseBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasResultType() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public int getResultType() {
                return this.resultType_;
            }

            /**
             * Marks the field present even for 0, so writeTo still writes the value out.
             */
            public Builder setResultType(int value) {
                this.bitField0_ |= 0x1;
                this.resultType_ = value;
                onChanged();
                return this;
            }

            /**
             * Drops the presence bit, so the field is left out when the message is serialized.
             */
            public Builder clearResultType() {
                this.bitField0_ &= ~0x1;
                this.resultType_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Filled once by the static block below and read by every descriptor and accessor method of
     * the message and its builder.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized form of the file descriptor; the library parses it to build the message and
        // field descriptors.
        String[] descriptorData = {
                "\012\022responseinfo.proto\022\035com.renvivex.swstclient.model\"\"\012" +
                "\014ResponseBody\022\022\012\012resultType\030\001 \001(\005B6\012&c" +
                "om.renvivex.swstclient.model.protobufB\014ResponseInfo"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    // Keeps the built root descriptor; returning null registers no extensions.
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means this descriptor depends on no other descriptor file.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // The file declares a single message type, so index 0 is this message.
        internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor = getDescriptor().getMessageTypes().get(0);
        // "ResultType" is the base name from which the accessor table finds getResultType,
        // hasResultType and setResultType by reflection.
        internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor,
                new String[]{"ResultType"});
    }
}

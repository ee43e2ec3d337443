/*
 * Defines a protocol buffer message with four optional fields, its mutable builder and a read-only
 * interface the two share: an int32 resuleType (field 1), a string failReason (field 2), and int32
 * videoPort and audioPort (fields 3 and 4). The outer class's static block first builds the file
 * descriptor from embedded descriptor data, then the field accessor table that the library's
 * reflective methods use, so it must finish before any descriptor lookup. Parsing runs through
 * PARSER into the stream constructor, which records each field it reads as a bit in bitField0_.
 * Serialization writes only the fields whose bits are set. Builders keep the same bit layout, and
 * buildPartial copies their values into a new message.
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

public final class ProjectionResponseInfo {
    /**
     * Descriptor for the only message type in the file, taken as index 0 of the file's message
     * types once the static block has built the file descriptor.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
    /**
     * Binds field names to accessor methods for reflective access: each name in the array below is
     * a method stem, so "VideoPort" resolves to getVideoPort, setVideoPort and hasVideoPort. The
     * names must follow the field order in the descriptor.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable;
    /**
     * Assigned only inside the assigner callback during static initialisation and read by
     * getDescriptor; it is null until that callback has run.
     */
    private static Descriptors.FileDescriptor descriptor;

    private ProjectionResponseInfo() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    static {
        // Serialized file descriptor passed as a single string chunk. The field numbers, types and
        // names it declares must agree with the tag cases, constants and accessor names in this
        // file.
        String[] descriptorData = { "\n\030cameraresponseinfo.proto\022\035com.renvivex.swstclient.model\"\\\n\fResponseBody\022\022\n\nresuleType\030\001 \001(\005\022\022\n\nfailReason\030\002 \001(\t\022\021\n\tvideoPort\030\003 \001(\005\022\021\n\taudioPort\030\004 \001(\005B<\n&com.renvivex.swstclient.model.protobufB\022CameraResponseInfo" };
        // Receives the built FileDescriptor and stores it. Returning null means no extension
        // registry has to be filled, which matches the empty registerAllExtensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                ProjectionResponseInfo.descriptor = fileDescriptor;
                return null;
            }
        };
        // Builds the descriptor with no dependency files (empty array) and invokes the assigner
        // before returning, so the next line can read it.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        // Order matters: getDescriptor() returns the value the callback just stored. Running this
        // before the build call would dereference null.
        internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor, new String[] { "ResuleType", "FailReason", "VideoPort", "AudioPort" });
    }

    public static final class ResponseBody extends GeneratedMessage implements ResponseBodyOrBuilder {
        /**
         * Every static parseFrom and parseDelimitedFrom overload, getParserForType and
         * Builder.mergeFrom go through this field. parsePartialFrom skips the initialisation
         * check; with no required fields that check would always pass anyway.
         */
        public static Parser<ResponseBody> PARSER = new AbstractParser<ResponseBody>() {
            public ProjectionResponseInfo.ResponseBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ProjectionResponseInfo.ResponseBody(input, extensionRegistry);
            }
        };

        /**
         * Field numbers become the high bits of each wire tag: tag = number << 3 | wire type.
         * Field 1 as a varint gives tag 8.
         */
        public static final int RESULETYPE_FIELD_NUMBER = 1;

        /**
         * Shared empty message, built in the static block below. Builder.mergeFrom returns early
         * when handed this exact instance.
         */
        private static final ResponseBody defaultInstance;

        public static final int VIDEOPORT_FIELD_NUMBER = 3;

        public static final int FAILREASON_FIELD_NUMBER = 2;

        private int resuleType_;

        /**
         * Holds either a String or a ByteString. The getters convert between the two lazily and
         * cache the result in this field.
         */
        private Object failReason_;

        public static final int AUDIOPORT_FIELD_NUMBER = 4;

        static {
            // The boolean constructor leaves the fields unset, so initFields must follow to give
            // them their defaults.
            defaultInstance = new ResponseBody(true);
            defaultInstance.initFields();
        }

        private int audioPort_;

        /**
         * Presence bits: 0x1 resuleType, 0x2 failReason, 0x4 videoPort, 0x8 audioPort. A has*
         * method is true only when its bit is set, even if the value equals the default.
         */
        private int bitField0_;

        /**
         * -1 means not yet computed. Once computed the size is reused, which relies on the message
         * never changing after construction.
         */
        private int memoizedSerializedSize = -1;

        private int videoPort_;

        private static final long serialVersionUID = 0L;

        private final UnknownFieldSet unknownFields;

        /**
         * Tri-state cache: -1 unknown, 1 initialised, 0 not initialised.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Reads tags until end of input, filling fields and presence bits. Anything it does not
         * recognise goes into the unknown-field set so it survives re-serialisation.
         */
        private ResponseBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at end of input, which the case 0 branch turns into loop
                    // exit.
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            // Unrecognised tags are stored in the builder. parseUnknownField
                            // returns false on an end-group tag, which also ends the loop.
                            if (!parseUnknownField(input, builder, extensionRegistry, tag))
                                done = true;
                            break;
                        case 0:
                            done = true;
                            break;
                        // 8 = field 1 << 3 | wire type 0 (varint). If the field appears twice, the
                        // later value overwrites the earlier one.
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.resuleType_ = input.readInt32();
                            break;
                        // 18 = field 2 << 3 | wire type 2 (length-delimited). The raw bytes are
                        // kept undecoded, so invalid UTF-8 does not fail parsing; getFailReason
                        // decodes them later.
                        case 18:
                            ByteString bytes = input.readBytes();
                            this.bitField0_ |= 0x2;
                            this.failReason_ = bytes;
                            break;
                        // 24 = field 3 << 3 | wire type 0.
                        case 24:
                            this.bitField0_ |= 0x4;
                            this.videoPort_ = input.readInt32();
                            break;
                        // 32 = field 4 << 3 | wire type 0.
                        case 32:
                            this.bitField0_ |= 0x8;
                            this.audioPort_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // Attaches the partly filled message, so a caller such as Builder.mergeFrom can
                // keep the fields read before the error.
                throw invalidProtocolBufferException.setUnfinishedMessage(this);
            } catch (IOException iOException) {
                // Plain I/O failures are rethrown as protocol exceptions that carry the unfinished
                // message too.
                throw (new InvalidProtocolBufferException(iOException.getMessage())).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the final unknownFields is always assigned
                // and the unfinished message stays usable.
                this.unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used only to create defaultInstance. It starts with the library's empty unknown-field
         * set.
         */
        private ResponseBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Used by buildPartial, which then copies the field values and presence bits into the new
         * message.
         */
        private ResponseBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        public static ResponseBody parseFrom(InputStream input) throws IOException {
            return (ResponseBody)PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProjectionResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
        }

        public static Builder newBuilder(ResponseBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static ResponseBody parseDelimitedFrom(InputStream input) throws IOException {
            return (ResponseBody)PARSER.parseDelimitedFrom(input);
        }

        public static ResponseBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseBody)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ResponseBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ResponseBody)PARSER.parseFrom(data);
        }

        public static ResponseBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseBody)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResponseBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ResponseBody)PARSER.parseFrom(data);
        }

        public static ResponseBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseBody)PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Defaults are 0 for the three ints and "" for failReason. Presence bits are not touched
         * here, so every has* stays false.
         */
        private void initFields() {
            this.resuleType_ = 0;
            this.failReason_ = "";
            this.videoPort_ = 0;
            this.audioPort_ = 0;
        }

        public ResponseBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasFailReason() {
            return ((this.bitField0_ & 0x2) == 2);
        }

        public static ResponseBody getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * This message has no required fields, so the first call stores 1 and every call returns
         * true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public Parser<ResponseBody> getParserForType() {
            return PARSER;
        }

        /**
         * A String value is encoded to UTF-8 once and cached as a ByteString, so repeated
         * serialisation does not re-encode it.
         */
        public ByteString getFailReasonBytes() {
            Object object = this.failReason_;
            if (object instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String)object);
                this.failReason_ = byteString;
                return byteString;
            }
            return (ByteString)object;
        }

        public boolean hasAudioPort() {
            return ((this.bitField0_ & 0x8) == 8);
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProjectionResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable.ensureFieldAccessorsInitialized(ResponseBody.class, Builder.class);
        }

        public int getResuleType() {
            return this.resuleType_;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public boolean hasVideoPort() {
            return ((this.bitField0_ & 0x4) == 4);
        }

        /**
         * Sums the encoded size of each present field, then adds the unknown fields. Example: with
         * only resuleType = 5 set, this gives one tag byte plus one varint byte = 2. A negative
         * int32 takes ten varint bytes.
         */
        public int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i != -1)
                return i;
            i = 0;
            if ((this.bitField0_ & 0x1) == 1)
                i = 0 + CodedOutputStream.computeInt32Size(1, this.resuleType_);
            int j = i;
            if ((this.bitField0_ & 0x2) == 2)
                j = i + CodedOutputStream.computeBytesSize(2, getFailReasonBytes());
            i = j;
            if ((this.bitField0_ & 0x4) == 4)
                i = j + CodedOutputStream.computeInt32Size(3, this.videoPort_);
            j = i;
            if ((this.bitField0_ & 0x8) == 8)
                j = i + CodedOutputStream.computeInt32Size(4, this.audioPort_);
            // Unknown fields captured while parsing count toward the size because writeTo emits
            // them too.
            this.memoizedSerializedSize = j + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        public int getAudioPort() {
            return this.audioPort_;
        }

        /**
         * Decodes stored bytes on demand. The String is cached only when the bytes are valid
         * UTF-8. Otherwise the original ByteString stays in place for exact re-serialisation,
         * while the caller receives a string with replacement characters.
         */
        public String getFailReason() {
            Object object = this.failReason_;
            if (object instanceof String)
                return (String)object;
            ByteString byteString = (ByteString)object;
            String str = byteString.toStringUtf8();
            if (byteString.isValidUtf8())
                this.failReason_ = str;
            return str;
        }

        public boolean hasResuleType() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        public int getVideoPort() {
            return this.videoPort_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static ResponseBody parseFrom(CodedInputStream input) throws IOException {
            return (ResponseBody)PARSER.parseFrom(input);
        }

        public static ResponseBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseBody)PARSER.parseFrom(input, extensionRegistry);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Computing the size first fills the memoised value. Fields are then written in ascending
         * field-number order, each only when its presence bit is set, followed by the preserved
         * unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1)
                output.writeInt32(1, this.resuleType_);
            if ((this.bitField0_ & 0x2) == 2)
                output.writeBytes(2, getFailReasonBytes());
            if ((this.bitField0_ & 0x4) == 4)
                output.writeInt32(3, this.videoPort_);
            if ((this.bitField0_ & 0x8) == 8)
                output.writeInt32(4, this.audioPort_);
            getUnknownFields().writeTo(output);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static ResponseBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseBody)PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Creates a builder attached to a parent builder, so changes here can notify that parent
         * through onChanged.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart of ResponseBody using the same presence-bit layout. Each setter sets
         * its bit and calls onChanged, and each clear method resets both the bit and the value.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProjectionResponseInfo.ResponseBodyOrBuilder {
            private int bitField0_;

            private int audioPort_;

            private int videoPort_;

            /**
             * Starts as an empty String. It can hold a ByteString after setFailReasonBytes or a
             * merge from a parsed message.
             */
            private Object failReason_ = "";

            private int resuleType_;

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ProjectionResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
            }

            /**
             * Rejects null. Setting "" still sets the presence bit, so hasFailReason becomes true
             * and the empty field is serialised.
             */
            public Builder setFailReason(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.bitField0_ |= 0x2;
                this.failReason_ = value;
                onChanged();
                return this;
            }

            public Builder setAudioPort(int value) {
                this.bitField0_ |= 0x8;
                this.audioPort_ = value;
                onChanged();
                return this;
            }

            public int getResuleType() {
                return this.resuleType_;
            }

            public Builder clearAudioPort() {
                // 0xFFFFFFF7 is the complement of 0x8, clearing only the audioPort bit and leaving
                // the others.
                this.bitField0_ &= 0xFFFFFFF7;
                this.audioPort_ = 0;
                onChanged();
                return this;
            }

            public int getAudioPort() {
                return this.audioPort_;
            }

            /**
             * With no required fields, every builder state can be built.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder setResuleType(int value) {
                this.bitField0_ |= 0x1;
                this.resuleType_ = value;
                onChanged();
                return this;
            }

            public boolean hasFailReason() {
                return ((this.bitField0_ & 0x2) == 2);
            }

            public boolean hasAudioPort() {
                return ((this.bitField0_ & 0x8) == 8);
            }

            public boolean hasResuleType() {
                return ((this.bitField0_ & 0x1) == 1);
            }

            public String getFailReason() {
                Object object = this.failReason_;
                if (!(object instanceof String)) {
                    ByteString byteString = (ByteString)object;
                    String str = byteString.toStringUtf8();
                    if (byteString.isValidUtf8())
                        this.failReason_ = str;
                    return str;
                }
                return (String)object;
            }

            /**
             * Each mask (0xFFFFFFFE, 0xFFFFFFFD, 0xFFFFFFFB, 0xFFFFFFF7) is the complement of one
             * presence bit, so after this all four has* methods return false.
             */
            public Builder clear() {
                super.clear();
                this.resuleType_ = 0;
                this.bitField0_ &= 0xFFFFFFFE;
                this.failReason_ = "";
                this.bitField0_ &= 0xFFFFFFFD;
                this.videoPort_ = 0;
                this.bitField0_ &= 0xFFFFFFFB;
                this.audioPort_ = 0;
                this.bitField0_ &= 0xFFFFFFF7;
                return this;
            }

            public boolean hasVideoPort() {
                return ((this.bitField0_ & 0x4) == 4);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ProjectionResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_descriptor;
            }

            public int getVideoPort() {
                return this.videoPort_;
            }

            /**
             * Parses a whole message, then merges it into this builder. If parsing fails, the
             * unfinished message carried by the exception is merged in the finally block before
             * the exception propagates, so fields read before the error are kept.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProjectionResponseInfo.ResponseBody responseBody = null;
                ProjectionResponseInfo.ResponseBody parsedBody;
                try {
                    parsedBody = (ProjectionResponseInfo.ResponseBody)ProjectionResponseInfo.ResponseBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    responseBody = (ProjectionResponseInfo.ResponseBody)invalidProtocolBufferException.getUnfinishedMessage();
                    throw invalidProtocolBufferException;
                } finally {
                    if (responseBody != null)
                        mergeFrom(responseBody);
                }
                // Reached only when parsing succeeded. On failure the exception has already left
                // the method.
                if (parsedBody != null)
                    mergeFrom(parsedBody);
                return this;
            }

            /**
             * Because ResponseBody.isInitialized always returns true, the uninitialised-message
             * exception below is not reached for this type.
             */
            public ProjectionResponseInfo.ResponseBody build() {
                ProjectionResponseInfo.ResponseBody responseBody = buildPartial();
                if (responseBody.isInitialized())
                    return responseBody;
                throw newUninitializedMessageException(responseBody);
            }

            public Builder clearVideoPort() {
                this.bitField0_ &= 0xFFFFFFFB;
                this.videoPort_ = 0;
                onChanged();
                return this;
            }

            /**
             * Copies every value unconditionally but carries over only the set presence bits.
             * Example: builder bits 0x5 give message bits 0x5, so only hasResuleType and
             * hasVideoPort are true, even though failReason_ is copied as "".
             */
            public ProjectionResponseInfo.ResponseBody buildPartial() {
                ProjectionResponseInfo.ResponseBody responseBody = new ProjectionResponseInfo.ResponseBody(this);
                int i = this.bitField0_;
                int j = 0;
                if ((i & 0x1) == 1)
                    j = 1;
                responseBody.resuleType_ = this.resuleType_;
                i = j;
                if ((this.bitField0_ & 0x2) == 2)
                    i = j | 0x2;
                responseBody.failReason_ = this.failReason_;
                j = i;
                if ((this.bitField0_ & 0x4) == 4)
                    j = i | 0x4;
                responseBody.videoPort_ = this.videoPort_;
                i = j;
                if ((this.bitField0_ & 0x8) == 8)
                    i = j | 0x8;
                responseBody.audioPort_ = this.audioPort_;
                responseBody.bitField0_ = i;
                // Tells the library a message has been built from this builder's current state.
                onBuilt();
                return responseBody;
            }

            /**
             * Overwrites only the fields that are present in other and leaves the rest unchanged.
             * failReason_ is copied in whatever form it holds, String or ByteString, without
             * conversion. Unknown fields are merged as well.
             */
            public Builder mergeFrom(ProjectionResponseInfo.ResponseBody other) {
                if (other == ProjectionResponseInfo.ResponseBody.getDefaultInstance())
                    return this;
                if (other.hasResuleType())
                    setResuleType(other.getResuleType());
                if (other.hasFailReason()) {
                    this.bitField0_ |= 0x2;
                    this.failReason_ = other.failReason_;
                    onChanged();
                }
                if (other.hasVideoPort())
                    setVideoPort(other.getVideoPort());
                if (other.hasAudioPort())
                    setAudioPort(other.getAudioPort());
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public Builder setVideoPort(int value) {
                this.bitField0_ |= 0x4;
                this.videoPort_ = value;
                onChanged();
                return this;
            }

            public Builder clearFailReason() {
                this.bitField0_ &= 0xFFFFFFFD;
                // Resets to the default instance's value, which initFields set to "".
                this.failReason_ = ProjectionResponseInfo.ResponseBody.getDefaultInstance().getFailReason();
                onChanged();
                return this;
            }

            public ProjectionResponseInfo.ResponseBody getDefaultInstanceForType() {
                return ProjectionResponseInfo.ResponseBody.getDefaultInstance();
            }

            /**
             * Stores the bytes without checking UTF-8 validity. getFailReason decodes them when
             * read.
             */
            public Builder setFailReasonBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                this.bitField0_ |= 0x2;
                this.failReason_ = value;
                onChanged();
                return this;
            }

            public Builder clearResuleType() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.resuleType_ = 0;
                onChanged();
                return this;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProjectionResponseInfo.internal_static_com_renvivex_swstclient_model_ResponseBody_fieldAccessorTable.ensureFieldAccessorsInitialized(ProjectionResponseInfo.ResponseBody.class, Builder.class);
            }

            /**
             * Copies through buildPartial into a fresh builder, so later changes to either builder
             * do not affect the other.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Other message types fall back to the superclass merge, which goes through the
             * descriptor and accessor table.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ProjectionResponseInfo.ResponseBody)
                    return mergeFrom((ProjectionResponseInfo.ResponseBody)other);
                super.mergeFrom(other);
                return this;
            }

            /**
             * Attaches this builder to a parent so its changes can be reported upward.
             */
            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Does nothing, since the message has no message-typed fields whose sub-builders would
             * need creating.
             */
            private void maybeForceBuilderInitialization() {
            }

            /**
             * Same lazy String-to-ByteString conversion as in the message, caching the encoded
             * bytes in the builder field.
             */
            public ByteString getFailReasonBytes() {
                Object object = this.failReason_;
                if (object instanceof String) {
                    ByteString byteString = ByteString.copyFromUtf8((String)object);
                    this.failReason_ = byteString;
                    return byteString;
                }
                return (ByteString)object;
            }
        }
    }

    /**
     * Read-only view shared by ResponseBody and its Builder, so code that only reads the fields
     * can accept either one.
     */
    public static interface ResponseBodyOrBuilder extends MessageOrBuilder {
        int getResuleType();

        int getVideoPort();

        int getAudioPort();

        String getFailReason();

        ByteString getFailReasonBytes();

        boolean hasFailReason();

        boolean hasAudioPort();

        boolean hasResuleType();

        boolean hasVideoPort();
    }
}

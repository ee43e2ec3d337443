/*
 * Defines a protocol buffer message with two optional int32 fields, playTime (1) and isInitiative
 * (2), and one optional string field, videoId (3), together with its builder and the file-level
 * descriptor both depend on. The outer class's static block builds a file descriptor from embedded
 * serialized data, then derives the message descriptor and a reflection accessor table, which
 * message and builder read in getDescriptor and internalGetFieldAccessorTable. Data enters through
 * Builder setters and buildPartial, or through PARSER, whose private constructor reads wire tags;
 * it leaves through getSerializedSize and writeTo. A presence bit mask in both message and builder
 * records which fields were set, so a field explicitly set to 0 or "" still counts as present and
 * is written.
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
 * Only nested types and static members are used; the constructor is private.
 */
public final class VideoPlayTimeInfo {

    /**
     * Shared by the message and its builder, so read-only code can accept either one.
     */
    public interface PlayTimeBodyOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>optional int32 isInitiative = 2;</code>
         */
        int getIsInitiative();

        /**
         * <code>optional int32 playTime = 1;</code>
         */
        int getPlayTime();

        /**
         * <code>optional string videoId = 3;</code>
         */
        String getVideoId();

        /**
         * <code>optional string videoId = 3;</code>
         */
        ByteString
        getVideoIdBytes();

        /**
         * <code>optional int32 isInitiative = 2;</code>
         */
        boolean hasIsInitiative();

        /**
         * <code>optional int32 playTime = 1;</code>
         */
        boolean hasPlayTime();

        /**
         * <code>optional string videoId = 3;</code>
         */
        boolean hasVideoId();
    }

    /**
     * Protobuf type {@code com.renvivex.swstclient.model.PlayTimeBody}
     */
    public static final class PlayTimeBody extends
            GeneratedMessage
            implements PlayTimeBodyOrBuilder {
        // Use PlayTimeBody.newBuilder() to construct.
        private PlayTimeBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Unknown fields collected by the builder (for example from a merged parse) move into
            // the message and are written back out by writeTo.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Leaves fields at Java defaults (videoId_ null) until initFields runs, which the static
         * block below does right away for the default instance.
         */
        private PlayTimeBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final PlayTimeBody defaultInstance;

        static {
            defaultInstance = new PlayTimeBody(true);
            // initFields sets videoId_ to "", so getVideoId on the default instance returns an
            // empty string rather than null; bitField0_ stays 0, so every hasX returns false.
            defaultInstance.initFields();
        }

        /**
         * Presence bits: 0x1 playTime, 0x2 isInitiative, 0x4 videoId; for example 0x5 means
         * playTime and videoId were set and isInitiative was not.
         */
        private int bitField0_;
        public static final int PLAYTIME_FIELD_NUMBER = 1;
        private int playTime_;

        /**
         * <code>optional int32 isInitiative = 2;</code>
         */
        public static final int ISINITIATIVE_FIELD_NUMBER = 2;
        private int isInitiative_;

        /**
         * <code>optional string videoId = 3;</code>
         */
        public static final int VIDEOID_FIELD_NUMBER = 3;
        /**
         * Holds either a String or a ByteString; the accessors convert between them on demand and
         * cache the converted form here.
         */
        private Object videoId_;
        /**
         * Every static parseFrom and parseDelimitedFrom overload routes through this parser, which
         * delegates to the stream-reading constructor.
         */
        public static Parser<PlayTimeBody> PARSER =
                new AbstractParser<PlayTimeBody>() {
                    public PlayTimeBody parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new PlayTimeBody(input, extensionRegistry);
                    }
                };

        public static PlayTimeBody getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * -1 means not computed yet; isInitialized stores 1 here after its first call.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not computed; getSerializedSize fills it on first call and returns the cached
         * value afterwards.
         */
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;

        /**
         * Sets the proto defaults so that fields missing from parsed input read as 0 and "".
         */
        private void initFields() {
            playTime_ = 0;
            isInitiative_ = 0;
            videoId_ = "";
        }

        /**
         * Protobuf type {@code com.renvivex.swstclient.model.PlayTimeBody}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements PlayTimeBodyOrBuilder {
            /**
             * Same bit layout as the message's bitField0_; buildPartial copies it across.
             */
            private int bitField0_;

            private int isInitiative_;

            /**
             * Starts as "" so getVideoId on a fresh builder returns an empty string.
             */
            private Object videoId_ = "";
            private int playTime_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return VideoPlayTimeInfo.internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return VideoPlayTimeInfo.internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor;
            }

            /**
             * <code>optional int32 isInitiative = 2;</code>
             */
            public Builder clearIsInitiative() {
                // Clearing both the bit and the value makes hasIsInitiative false, and the field
                // is then omitted from the built message's output.
                bitField0_ = (bitField0_ & ~0x00000002);
                isInitiative_ = 0;
                onChanged();
                return this;
            }

            public Builder clearPlayTime() {
                bitField0_ = (bitField0_ & ~0x00000001);
                playTime_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public Builder clearVideoId() {
                bitField0_ = (bitField0_ & ~0x00000004);
                // The default instance's value is "", set by initFields.
                videoId_ = getDefaultInstance().getVideoId();
                onChanged();
                return this;
            }

            @Override
            public Builder clear() {
                // The superclass clear handles builder-wide state such as unknown fields; the
                // three fields and their bits are reset here.
                super.clear();
                playTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                isInitiative_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                videoId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder clone() {
                // Clones by building a partial message and merging it into a new builder; because
                // merging copies only present fields, unset fields in the clone keep their
                // defaults.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Builder mergeFrom(Message other) {
                // A PlayTimeBody takes the typed merge below; any other Message goes to the
                // superclass's descriptor-based merge.
                if (other instanceof PlayTimeBody) {
                    return mergeFrom((PlayTimeBody) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public PlayTimeBody build() {
                PlayTimeBody result = buildPartial();
                // Never throws in practice: isInitialized on the message returns true because the
                // type has no required fields.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PlayTimeBody buildPartial() {
                // The constructor takes unknown fields from this builder; the values and bits are
                // copied below.
                PlayTimeBody result = new PlayTimeBody(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                // Values are copied whether or not their bit is set; only the translated mask
                // decides presence, so a builder with only 0x2 set yields a message whose
                // bitField0_ is 0x2.
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.playTime_ = playTime_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.isInitiative_ = isInitiative_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.videoId_ = videoId_;
                result.bitField0_ = to_bitField0_;
                // Notifies the superclass that a message was built from this builder.
                onBuilt();
                return result;
            }

            @Override
            public PlayTimeBody getDefaultInstanceForType() {
                return getDefaultInstance();
            }

            /**
             * <code>optional int32 isInitiative = 2;</code>
             */
            public int getIsInitiative() {
                return isInitiative_;
            }

            /**
             * <code>optional int32 playTime = 1;</code>
             */
            public int getPlayTime() {
                return playTime_;
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public String getVideoId() {
                // Decodes stored bytes as UTF-8 and caches the String only when the bytes are
                // valid UTF-8, so invalid input keeps its original bytes for re-serialization and
                // is decoded again on each call.
                Object ref = videoId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        videoId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public ByteString
            getVideoIdBytes() {
                // Encodes a stored String to UTF-8 and caches the ByteString; a later getVideoId
                // call converts it back to a String.
                Object ref = videoId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    videoId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional int32 isInitiative = 2;</code>
             */
            public boolean hasIsInitiative() {
                // Presence comes only from the mask, not from the value, so a field set to 0
                // reports true.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional int32 playTime = 1;</code>
             */
            public boolean hasPlayTime() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public boolean hasVideoId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return VideoPlayTimeInfo.internal_static_com_renvivex_swstclient_model_PlayTimeBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                PlayTimeBody.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                // No field is required, so the builder always counts as complete.
                return true;
            }

            /**
             * <code>optional int32 isInitiative = 2;</code>
             */
            public Builder setIsInitiative(int value) {
                // Setting the bit first makes the value count as present even if it is 0.
                bitField0_ |= 0x00000002;
                isInitiative_ = value;
                onChanged();
                return this;
            }

            public Builder setPlayTime(int value) {
                bitField0_ |= 0x00000001;
                playTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public Builder setVideoId(
                    String value) {
                // Null is rejected; clearVideoId is the way to make the field absent.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                videoId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional string videoId = 3;</code>
             */
            public Builder setVideoIdBytes(
                    ByteString value) {
                // Stores the bytes unchanged; they are decoded only when getVideoId is called.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                videoId_ = value;
                onChanged();
                return this;
            }

            public Builder mergeFrom(PlayTimeBody other) {
                // Merging the default instance would change nothing, as it has no presence bits
                // and no unknown fields, so it returns early.
                if (other == getDefaultInstance()) {
                    return this;
                }
                // Only fields present in other overwrite this builder. For example, a builder with
                // playTime 5 merged with a message holding only isInitiative 1 ends with playTime
                // 5 and isInitiative 1.
                if (other.hasPlayTime()) {
                    setPlayTime(other.getPlayTime());
                }
                if (other.hasIsInitiative()) {
                    setIsInitiative(other.getIsInitiative());
                }
                if (other.hasVideoId()) {
                    // Copies the raw field object, String or ByteString, without conversion;
                    // setVideoId could not be used because it accepts only a String.
                    bitField0_ |= 0x00000004;
                    videoId_ = other.videoId_;
                    onChanged();
                }
                // Unknown fields from other are merged in, so they survive into the next build.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PlayTimeBody parsedMessage = null;
                try {
                    // Parses into a separate message rather than writing into this builder
                    // directly.
                    parsedMessage = PlayTimeBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The constructor attaches whatever it read before the failure; the finally
                    // block merges that partial result before the exception reaches the caller, so
                    // the builder keeps the fields read up to the error.
                    parsedMessage = (PlayTimeBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        private PlayTimeBody(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults must be in place before reading so that absent fields read as 0 and "".
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input; each tag is the field number shifted left
                    // by 3, ORed with the wire type.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // parseUnknownField stores fields that this type does not know so they
                            // can be written back later; a false return, as on an end-group tag,
                            // stops the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 8 = (1 << 3) | 0: field 1, varint wire type.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            // If the field appears more than once, each occurrence overwrites the
                            // last, so the final value wins.
                            playTime_ = input.readInt32();
                            break;
                        }
                        // 16 = (2 << 3) | 0: field 2, varint wire type.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            isInitiative_ = input.readInt32();
                            break;
                        }
                        // 26 = (3 << 3) | 2: field 3, length-delimited; bytes are stored without a
                        // UTF-8 check and decoded only when getVideoId is called.
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            videoId_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partially filled message so Builder.mergeFrom can recover it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as InvalidProtocolBufferException carrying the
                // partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so the partial message attached to an exception
                // also has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Produces a builder holding a copy of the prototype's present fields and unknown fields.
         */
        public static Builder newBuilder(PlayTimeBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix and then that many bytes; AbstractParser returns null when
         * the stream is already at its end.
         */
        public static PlayTimeBody parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PlayTimeBody parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return VideoPlayTimeInfo.internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor;
        }

        /**
         * Each parseFrom overload throws InvalidProtocolBufferException when the input is not a
         * well-formed message of this type.
         */
        public static PlayTimeBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayTimeBody parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayTimeBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PlayTimeBody parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PlayTimeBody parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayTimeBody parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static PlayTimeBody parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static PlayTimeBody parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * <code>optional int32 isInitiative = 2;</code>
         */
        public int getIsInitiative() {
            return isInitiative_;
        }

        public Parser<PlayTimeBody> getParserForType() {
            return PARSER;
        }

        /**
         * <code>optional int32 playTime = 1;</code>
         */
        public int getPlayTime() {
            return playTime_;
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // The cached size is reused because no field of a built message changes afterwards;
            // videoId_ may switch form, but only between equivalent encodings.
            if (size != -1) {
                return size;
            }

            size = 0;
            // Only present fields are counted. For example, playTime 5 alone gives
            // computeInt32Size(1, 5) = 1 tag byte + 1 value byte = 2, while a negative int32 is
            // encoded as a 10-byte varint, so playTime -1 gives 11.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, playTime_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, isInitiative_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getVideoIdBytes());
            }
            // Unknown fields kept from parsing are counted so the size matches what writeTo emits.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * <code>optional string videoId = 3;</code>
         */
        public String getVideoId() {
            // Same lazy decode as the builder's getVideoId: the String is cached only when the
            // bytes are valid UTF-8.
            Object ref = videoId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    videoId_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string videoId = 3;</code>
         */
        public ByteString
        getVideoIdBytes() {
            // Encodes and caches, so getSerializedSize and writeTo share one encoding.
            Object ref = videoId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                videoId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>optional int32 isInitiative = 2;</code>
         */
        public boolean hasIsInitiative() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional int32 playTime = 1;</code>
         */
        public boolean hasPlayTime() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional string videoId = 3;</code>
         */
        public boolean hasVideoId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return VideoPlayTimeInfo.internal_static_com_renvivex_swstclient_model_PlayTimeBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PlayTimeBody.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // Only the value 1 is ever stored here, so after the first call this returns true
            // straight from the cache.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            // Java serialization is handled by the replacement object that GeneratedMessage
            // supplies.
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            // The parent receives change notifications when this builder is used as a nested
            // builder.
            return new Builder(parent);
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache and, through getVideoIdBytes, converts videoId_ to bytes so the
            // write below reuses them.
            getSerializedSize();
            // Fields are written in number order 1, 2, 3, each only when its presence bit is set,
            // followed by any unknown fields.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, playTime_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, isInitiative_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getVideoIdBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public PlayTimeBody getDefaultInstanceForType() {
            return getDefaultInstance();
        }

        @Override
        public Builder toBuilder() {
            // The returned builder is independent: changing it does not alter this message.
            return newBuilder(this);
        }
    }

    /**
     * Assigned once in the static block below; both message and builder read them.
     */
    private static final Descriptors.Descriptor
            internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable
            internal_static_com_renvivex_swstclient_model_PlayTimeBody_fieldAccessorTable;
    /**
     * Set from the assigner callback while the file descriptor is being built.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        // Serialized file descriptor data, parsed once when this class is initialized.
        String[] descriptorData = {"\n\027videoplaytimeinfo.proto\022\035com.renvivex.swst" +
                "client.model\"G\n\014PlayTimeBody\022\020\n\010playTime" +
                "\030\001 \001(\005\022\024\n\014isInitiative\030\002 \001(\005\022\017\n\007videoId\030" + "\003 \001(\tB;\n&com.renvivex.swstclient.model.proto" + "bufB\021VideoPlayTimeInfo",};
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.
                        InternalDescriptorAssigner() {
                    // Receives the built descriptor and stores it; returning null means no
                    // extensions need registering.
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // The empty array means this descriptor depends on no other proto files.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[]{}, assigner);
        // The message type is looked up by its index in the file's message list.
        internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_com_renvivex_swstclient_model_PlayTimeBody_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_com_renvivex_swstclient_model_PlayTimeBody_descriptor,
                new String[]{"PlayTime", "IsInitiative", "VideoId",});
    }

    private VideoPlayTimeInfo() {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Empty because the file declares no extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }
}

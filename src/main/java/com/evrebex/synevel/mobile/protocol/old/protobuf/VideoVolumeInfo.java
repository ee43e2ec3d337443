/*
 * Wraps the volume step body as a protobuf message with one optional 32-bit integer, plus the
 * static descriptor state the protobuf runtime needs in order to reflect on it. PARSER feeds a
 * private constructor that reads tags and sets a presence bit when the value arrives. A Builder
 * gathers a value and buildPartial copies it into an immutable VolumeBody. The message and its
 * builder both read one descriptor and accessor table, which the outer static block fills when the
 * class loads. The serialized size is cached on first use and reused by writeTo.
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
 * Volume step of the old protocol (command 8/4).
 * Generated-code style of protoc 2.5 (videovolumeinfo.proto), as the other messages of this package.
 */
public final class VideoVolumeInfo {

    /**
     * Private, because the outer class only holds the nested types and the descriptor fields.
     */
    private VideoVolumeInfo() {
    }

    /**
     * Empty body: nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Shared read view, so code can read the volume from a built message or from a builder in
     * progress.
     */
    public interface VolumeBodyOrBuilder extends MessageOrBuilder {
        boolean hasVolumeValue();

        int getVolumeValue();
    }

    /**
     * Never changes after construction; only the constructors and Builder.buildPartial assign its
     * fields, which keeps the cached size and initialization answers valid.
     */
    public static final class VolumeBody extends GeneratedMessage implements VolumeBodyOrBuilder {
        /**
         * Empty shared instance made without parsing; the static block below sets its value to 0
         * and its presence bit stays clear.
         */
        private static final VolumeBody defaultInstance = new VolumeBody(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        /**
         * Bit 0x1 records that volumeValue was read or set, so an explicit 0 differs from an
         * absent field.
         */
        private int bitField0_;
        public static final int VOLUMEVALUE_FIELD_NUMBER = 1;
        private int volumeValue_;
        /**
         * -1 until the first isInitialized call, which then stores 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first computes it; the number is reused from then on.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Used by every parseFrom overload and by Builder.mergeFrom; parsePartialFrom skips the
         * initialization check, which always passes for this type.
         */
        public static Parser<VolumeBody> PARSER = new AbstractParser<VolumeBody>() {
            public VolumeBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new VolumeBody(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        /**
         * Called from buildPartial, which copies the value and the presence mask in right after
         * this constructor returns.
         */
        private VolumeBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private VolumeBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Loops over tags until tag 0 (end of input) or an end-group tag that parseUnknownField
         * reports by returning false.
         */
        private VolumeBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Any tag other than 8 is kept in unknownFields and written back by
                            // writeTo.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. Field 1
                        // sent with any other wire type is kept as an unknown field instead.
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.volumeValue_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception so Builder.mergeFrom can keep
                // what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Rewraps plain I/O failures into InvalidProtocolBufferException, still carrying
                // the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing finished or failed, so even a partial message holds the
                // unknown fields gathered so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static VolumeBody getDefaultInstance() {
            return defaultInstance;
        }

        public VolumeBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return VideoVolumeInfo.internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return VideoVolumeInfo.internal_static_com_renvivex_swstclient_model_VolumeBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(VolumeBody.class, Builder.class);
        }

        public Parser<VolumeBody> getParserForType() {
            return PARSER;
        }

        /**
         * True after setVolumeValue(0) as well, since it tests the presence bit rather than the
         * value.
         */
        public boolean hasVolumeValue() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        /**
         * Returns 0 when absent; use hasVolumeValue to tell that apart from a sent 0.
         */
        public int getVolumeValue() {
            return this.volumeValue_;
        }

        private void initFields() {
            this.volumeValue_ = 0;
        }

        /**
         * With no required fields, the first call caches 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Fills the size cache first, then writes field 1 only when its presence bit is set,
         * followed by the unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeInt32(1, this.volumeValue_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: a tag byte plus the varint, so volume 5 gives 2 bytes, 300 gives 3, and -1
         * gives 11, because a negative int32 is encoded as a 10-byte varint.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeInt32Size(1, this.volumeValue_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates Java serialization to the base class's replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each overload reads the whole input as one message; only malformed data can make them
         * throw, since initialization always succeeds.
         */
        public static VolumeBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VolumeBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VolumeBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from a fresh builder and merges in only the fields present in prototype.
         */
        public static Builder newBuilder(VolumeBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Called by the runtime when this message sits inside a parent builder, so onChanged can
         * reach that parent.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * setVolumeValue and clearVolumeValue keep the value and its presence bit in step;
         * buildPartial copies both into a new VolumeBody.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements VolumeBodyOrBuilder {
            private int bitField0_;
            private int volumeValue_ = 0;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return VideoVolumeInfo.internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return VideoVolumeInfo.internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return VideoVolumeInfo.internal_static_com_renvivex_swstclient_model_VolumeBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(VolumeBody.class, Builder.class);
            }

            /**
             * Zeroes both the value and the mask, so the next build yields a message without the
             * field.
             */
            public Builder clear() {
                super.clear();
                this.volumeValue_ = 0;
                this.bitField0_ = 0;
                return this;
            }

            /**
             * buildPartial takes a snapshot and a fresh builder merges it, so edits to the clone
             * leave this builder unchanged.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public VolumeBody getDefaultInstanceForType() {
                return VolumeBody.getDefaultInstance();
            }

            /**
             * The check cannot fail for this type, so the result matches buildPartial.
             */
            public VolumeBody build() {
                VolumeBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the value and the mask onto the new message; onBuilt informs a parent
             * builder, if there is one.
             */
            public VolumeBody buildPartial() {
                VolumeBody result = new VolumeBody(this);
                result.volumeValue_ = this.volumeValue_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Same-type messages take the field-by-field path below; others use the base class's
             * descriptor-based merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof VolumeBody) {
                    return mergeFrom((VolumeBody) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(VolumeBody other) {
                // Merging the shared default instance would change nothing, so it returns early.
                if (other == VolumeBody.getDefaultInstance()) {
                    return this;
                }
                // An absent value leaves this builder alone. Example: the builder holds 7 and
                // other lacks the field, so the builder still holds 7 afterwards.
                if (other.hasVolumeValue()) {
                    setVolumeValue(other.getVolumeValue());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges the partial message before rethrowing, so fields parsed before the error
             * remain in this builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                VolumeBody parsedMessage = null;
                try {
                    parsedMessage = VolumeBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VolumeBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasVolumeValue() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public int getVolumeValue() {
                return this.volumeValue_;
            }

            /**
             * Accepts any int as given and marks it present; onChanged notifies a parent builder.
             */
            public Builder setVolumeValue(int value) {
                this.bitField0_ |= 0x1;
                this.volumeValue_ = value;
                onChanged();
                return this;
            }

            /**
             * Drops presence and resets the value to 0, so a later message omits field 1 when
             * written.
             */
            public Builder clearVolumeValue() {
                this.bitField0_ &= ~0x1;
                this.volumeValue_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Assigned once in the static block below and shared by the message's and Builder's descriptor
     * methods.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor;
    /**
     * Binds the name VolumeValue to the reflective accessors on first use through
     * ensureFieldAccessorsInitialized.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_VolumeBody_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Escaped bytes of the serialized file descriptor, split over literals and parsed as one
        // unit by the runtime below.
        String[] descriptorData = {
                "\012\025videovolumeinfo.proto\022\035com.renvivex.swstclient.model\"" +
                "!\012\012VolumeBody\022\023\012\013volumeValue\030\001 \001(\005B9\012" +
                "&com.renvivex.swstclient.model.protobufB\017VideoVolumeInfo"
        };
        // Must store the built root in descriptor, because the lines after the build read it
        // through getDescriptor().
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds with an empty dependency array and calls the assigner before returning.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // Must follow the build call, since descriptor is null until the assigner runs; the first
        // message type becomes VolumeBody's descriptor.
        internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor = getDescriptor().getMessageTypes().get(0);
        // The runtime derives the getVolumeValue, hasVolumeValue and setVolumeValue accessor names
        // from the single entry "VolumeValue".
        internal_static_com_renvivex_swstclient_model_VolumeBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_VolumeBody_descriptor,
                new String[]{"VolumeValue"});
    }
}

/*
 * Wraps the seek request body as a protobuf message with one optional double and connects it to
 * the protobuf runtime. Bytes come in through PARSER, whose private constructor reads tags and
 * records in a bit mask which fields were present. A Builder collects values and copies them into
 * an immutable ProgressBody when built. The message and its builder both use one static descriptor
 * and field accessor table, which the outer static block fills from embedded descriptor data when
 * the class loads. The serialized size is computed once and cached on the message, and writeTo and
 * getSerializedSize both use that cached value.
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
 * Seek request of the old protocol (command 8/3), progress 0..1.
 * Generated-code style of protoc 2.5 (videoprogressinfo.proto), as the other messages of this package.
 */
public final class VideoProgressInfo {

    /**
     * Private, so the outer class only holds the nested types and the static descriptor state.
     */
    private VideoProgressInfo() {
    }

    /**
     * Empty body: this file adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read side shared by the message and its Builder, so callers can read progress from either
     * one without building first.
     */
    public interface ProgressBodyOrBuilder extends MessageOrBuilder {
        boolean hasProgress();

        double getProgress();
    }

    /**
     * Immutable once built: fields are written only by its constructors and by
     * Builder.buildPartial, which is why the size and initialization results can be cached.
     */
    public static final class ProgressBody extends GeneratedMessage implements ProgressBodyOrBuilder {
        /**
         * Shared empty instance, made through the constructor that skips parsing; the static block
         * below zeroes its progress, and its presence bit stays clear.
         */
        private static final ProgressBody defaultInstance = new ProgressBody(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        /**
         * Presence mask: bit 0x1 is set when progress was read or set, so an explicit 0.0 can be
         * told apart from an absent field.
         */
        private int bitField0_;
        public static final int PROGRESS_FIELD_NUMBER = 1;
        private double progress_;
        /**
         * -1 means not yet computed and 1 means initialized; the cached answer stays valid because
         * the message never changes.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs; after that it holds the byte count that later
         * calls reuse.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Every parseFrom overload and Builder.mergeFrom go through this parser; parsePartialFrom
         * skips the initialization check, which would pass here anyway.
         */
        public static Parser<ProgressBody> PARSER = new AbstractParser<ProgressBody>() {
            public ProgressBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ProgressBody(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        /**
         * Used by buildPartial, which takes the builder's unknown fields here and copies progress
         * and the presence mask in afterwards.
         */
        private ProgressBody(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ProgressBody(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags until the end of input (tag 0) or until parseUnknownField reports an
         * end-group tag.
         */
        private ProgressBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
                            // Unrecognised fields are copied into unknownFields so that writeTo
                            // writes them back out; a false return marks an end-group tag and ends
                            // the loop.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 9 is field 1 with wire type 1 (64-bit): (1 << 3) | 1 = 9. Field 1
                        // sent under any other wire type falls into the default branch and is kept
                        // as an unknown field.
                        case 9:
                            this.bitField0_ |= 0x1;
                            this.progress_ = input.readDouble();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom keep the fields that
                // were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are rewrapped, so callers only ever see
                // InvalidProtocolBufferException, still carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so a partial message also gets the unknown
                // fields collected up to that point.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static ProgressBody getDefaultInstance() {
            return defaultInstance;
        }

        public ProgressBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return VideoProgressInfo.internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return VideoProgressInfo.internal_static_com_renvivex_swstclient_model_ProgressBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(ProgressBody.class, Builder.class);
        }

        public Parser<ProgressBody> getParserForType() {
            return PARSER;
        }

        /**
         * Checks presence, not value: after setProgress(0.0) this returns true even though
         * getProgress() equals the default.
         */
        public boolean hasProgress() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        /**
         * Returns 0.0 when the field is absent; callers that must tell the two cases apart need
         * hasProgress.
         */
        public double getProgress() {
            return this.progress_;
        }

        private void initFields() {
            this.progress_ = 0D;
        }

        /**
         * No required fields exist, so the first call stores 1 and every call returns true.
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
         * getSerializedSize runs first so the size cache is filled before output; field 1 is
         * written only when its presence bit is set, and unknown fields follow it.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeDouble(1, this.progress_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: with progress set, computeDoubleSize(1, x) gives 1 tag byte plus 8 value bytes,
         * so 9, plus any unknown fields; with nothing set the result is 0.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeDoubleSize(1, this.progress_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization to the base class's replacement object instead of writing the
         * fields directly.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each overload parses the whole input as one message and throws on malformed data;
         * because isInitialized is always true, no missing-field error can occur.
         */
        public static ProgressBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProgressBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ProgressBody parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields present in prototype, through mergeFrom.
         */
        public static Builder newBuilder(ProgressBody prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * The runtime uses this when the message is nested in a parent builder, so that changes
         * can be reported to that parent through onChanged.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart: setProgress and clearProgress change the value and its presence bit
         * together, and buildPartial copies both into a new message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ProgressBodyOrBuilder {
            private int bitField0_;
            private double progress_ = 0D;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return VideoProgressInfo.internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return VideoProgressInfo.internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return VideoProgressInfo.internal_static_com_renvivex_swstclient_model_ProgressBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ProgressBody.class, Builder.class);
            }

            /**
             * Resets both the value and the presence mask, so a later build produces a message
             * with progress absent.
             */
            public Builder clear() {
                super.clear();
                this.progress_ = 0D;
                this.bitField0_ = 0;
                return this;
            }

            /**
             * Copies through a snapshot: buildPartial freezes the current state and a fresh
             * builder merges it, so later changes to either builder do not affect the other.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ProgressBody getDefaultInstanceForType() {
                return ProgressBody.getDefaultInstance();
            }

            /**
             * isInitialized is always true for this type, so this returns the same result as
             * buildPartial.
             */
            public ProgressBody build() {
                ProgressBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies progress and the presence mask after the constructor has run; onBuilt lets a
             * parent builder, if there is one, record that this builder was built.
             */
            public ProgressBody buildPartial() {
                ProgressBody result = new ProgressBody(this);
                result.progress_ = this.progress_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Fast path for the same type; any other message goes through the base class's
             * descriptor-based merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof ProgressBody) {
                    return mergeFrom((ProgressBody) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProgressBody other) {
                // The shared default instance has nothing set, so merging it is skipped.
                if (other == ProgressBody.getDefaultInstance()) {
                    return this;
                }
                // Only a present field overwrites. Example: the builder holds 0.4 and other lacks
                // progress, so the result stays 0.4.
                if (other.hasProgress()) {
                    setProgress(other.getProgress());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges the partial message before rethrowing, so fields read before a parse error
             * stay in this builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ProgressBody parsedMessage = null;
                try {
                    parsedMessage = ProgressBody.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ProgressBody) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasProgress() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public double getProgress() {
                return this.progress_;
            }

            /**
             * Stores the value as given, with no range check, and marks it present; onChanged
             * notifies a parent builder.
             */
            public Builder setProgress(double value) {
                this.bitField0_ |= 0x1;
                this.progress_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears both presence and value, so a message built afterwards leaves field 1 out of
             * its output.
             */
            public Builder clearProgress() {
                this.bitField0_ &= ~0x1;
                this.progress_ = 0D;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Set once by the static block below; the getDescriptor methods of both the message and its
     * Builder return it.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor;
    /**
     * Maps the camel-case name Progress to reflective accessors; ensureFieldAccessorsInitialized
     * binds them to the classes on first use.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ProgressBody_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Escaped bytes of the serialized file descriptor, split across literals; the runtime
        // joins and parses them as a whole below.
        String[] descriptorData = {
                "\012\027videoprogressinfo.proto\022\035com.renvivex.swstclient.model" +
                "\" \012\014ProgressBody\022\020\012\010progress\030\001 \001(\001B;\012" +
                "&com.renvivex.swstclient.model.protobufB\021VideoProgressInfo"
        };
        // Callback that receives the built FileDescriptor; it must store it in descriptor before
        // the lines below call getDescriptor().
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds with an empty dependency array and runs the assigner before returning.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // Order matters: getDescriptor() is null until the call above has run the assigner, and
        // the first message type is the one ProgressBody's descriptor refers to.
        internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor = getDescriptor().getMessageTypes().get(0);
        // The runtime derives the getProgress, hasProgress and setProgress accessor names from the
        // single entry "Progress".
        internal_static_com_renvivex_swstclient_model_ProgressBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_ProgressBody_descriptor,
                new String[]{"Progress"});
    }
}

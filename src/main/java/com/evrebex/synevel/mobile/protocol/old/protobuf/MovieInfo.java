/*
 * Defines an immutable protobuf message with four optional fields: an int port, a uri string, a
 * name string and an int type. A Movie is made either by Builder setters followed by build(), or
 * by PARSER reading wire bytes through the private stream constructor. Each field has a presence
 * bit in bitField0_, and only fields whose bit is set are written or merged. The string fields are
 * held as either String or ByteString and switch form lazily on access. The outer static block
 * builds the schema descriptor, which getDescriptor and the reflection accessor table depend on,
 * so the class must finish static initialisation before reflection calls work.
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
 * Show-media request of the old protocol (command 8/1): where the receiver fetches the file.
 * Generated-code style of protoc 2.5 (movieinfo.proto), as the other messages of this package.
 */
public final class MovieInfo {

    private MovieInfo() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by Movie and its Builder, so callers can read fields and presence from
     * either one.
     */
    public interface MovieOrBuilder extends MessageOrBuilder {
        boolean hasPort();

        int getPort();

        boolean hasUri();

        String getUri();

        ByteString getUriBytes();

        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasType();

        int getType();
    }

    /**
     * Immutable message; a field whose presence bit is clear still returns its default, 0 or the
     * empty string, so check has*() to tell "unset" from "set to default".
     */
    public static final class Movie extends GeneratedMessage implements MovieOrBuilder {
        /**
         * Created through the noInit constructor and filled by the static block below;
         * Builder.mergeFrom compares against it by identity to skip merging an empty message.
         */
        private static final Movie defaultInstance = new Movie(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x1 port, 0x2 uri, 0x4 name, 0x8 type; set by the parser and by Builder
         * setters, read by has*(), writeTo and getSerializedSize.
         */
        private int bitField0_;
        public static final int PORT_FIELD_NUMBER = 1;
        private int port_;
        public static final int URI_FIELD_NUMBER = 2;
        /**
         * Holds a String or a ByteString; getUri and getUriBytes each replace it with the form
         * they produce, so code reading it directly must handle both types.
         */
        private Object uri_;
        public static final int NAME_FIELD_NUMBER = 3;
        private Object name_;
        public static final int TYPE_FIELD_NUMBER = 4;
        private int type_;
        /**
         * -1 means not yet computed; caching is sound only because a built message never changes
         * its fields.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Same -1 convention; the cached size is reused by writeTo and later calls.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Every static parseFrom and Builder.mergeFrom(CodedInputStream) go through this parser,
         * which builds the message with the stream constructor.
         */
        public static Parser<Movie> PARSER = new AbstractParser<Movie>() {
            public Movie parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Movie(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        private Movie(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Leaves every field null until the static block calls initFields; only defaultInstance is
         * made this way.
         */
        private Movie(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tags until end of input, filling fields and their presence bits; a field that is
         * repeated in the input keeps its last value because each case overwrites it.
         */
        private Movie(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in first so fields missing from the input read as 0 or "" instead of
            // null.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // A tag is fieldNumber << 3 | wireType: 8 = 1<<3|0 is port as a varint, 18 =
                    // 2<<3|2 is uri as length-delimited bytes, 26 is name, 32 is type; Java
                    // matches cases by value, so the default branch being listed early changes
                    // nothing.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unrecognised fields are kept in unknownFields so writing the message
                            // out again reproduces them; a false return (an end-group tag) stops
                            // the loop.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 8:
                            this.bitField0_ |= 0x1;
                            this.port_ = input.readInt32();
                            break;
                        case 18:
                            this.bitField0_ |= 0x2;
                            // Raw bytes are stored without UTF-8 checking; decoding waits until
                            // getUri is called.
                            this.uri_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 0x4;
                            this.name_ = input.readBytes();
                            break;
                        case 32:
                            this.bitField0_ |= 0x8;
                            this.type_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message goes with the exception, so Builder.mergeFrom can still
                // merge the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are turned into InvalidProtocolBufferException so callers catch
                // a single type, again carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on failure too, because the partial message handed out above must still
                // have a non-null unknownFields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static Movie getDefaultInstance() {
            return defaultInstance;
        }

        public Movie getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MovieInfo.internal_static_com_renvivex_swstclient_model_Movie_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return MovieInfo.internal_static_com_renvivex_swstclient_model_Movie_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Movie.class, Builder.class);
        }

        public Parser<Movie> getParserForType() {
            return PARSER;
        }

        public boolean hasPort() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        public int getPort() {
            return this.port_;
        }

        public boolean hasUri() {
            return ((this.bitField0_ & 0x2) == 0x2);
        }

        /**
         * Valid UTF-8 bytes are decoded once and the String is cached; for invalid bytes the
         * decoded text is returned but the raw bytes are kept, so writeTo still emits exactly what
         * was received and later calls decode again.
         */
        public String getUri() {
            Object ref = this.uri_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.uri_ = s;
            }
            return s;
        }

        /**
         * Caches the encoded bytes so getSerializedSize and writeTo do not encode the same String
         * twice.
         */
        public ByteString getUriBytes() {
            Object ref = this.uri_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uri_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasName() {
            return ((this.bitField0_ & 0x4) == 0x4);
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name_ = s;
            }
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasType() {
            return ((this.bitField0_ & 0x8) == 0x8);
        }

        public int getType() {
            return this.type_;
        }

        /**
         * These defaults are what getters return when the matching presence bit is clear.
         */
        private void initFields() {
            this.port_ = 0;
            this.uri_ = "";
            this.name_ = "";
            this.type_ = 0;
        }

        /**
         * With no required fields this always returns true: the memo is either -1, which becomes 1
         * and returns true, or already 1.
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
         * Emits only present fields, in field-number order 1 to 4, followed by the preserved
         * unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Called for its side effects: it memoises the size and converts the string fields to
            // ByteString, which the writes below then reuse.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeInt32(1, this.port_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeBytes(2, getUriBytes());
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.writeBytes(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                output.writeInt32(4, this.type_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: port 8080 costs 1 tag byte plus a 2-byte varint = 3, uri "a.mp4" costs tag 1 +
         * length 1 + 5 = 7, type 1 costs 2, for 12 in all; a negative int32 takes a 10-byte
         * varint.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeInt32Size(1, this.port_);
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeBytesSize(2, getUriBytes());
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                size += CodedOutputStream.computeBytesSize(3, getNameBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                size += CodedOutputStream.computeInt32Size(4, this.type_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization to GeneratedMessage's replacement form instead of these private
         * fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Throws InvalidProtocolBufferException on malformed bytes; fields missing from the input
         * simply read as absent through has*().
         */
        public static Movie parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Movie parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Movie parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the prototype's present fields and unknown fields, so toBuilder gives an
         * editable copy while the original stays unchanged.
         */
        public static Builder newBuilder(Movie prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable counterpart holding its own field values and presence bits; setters call
         * onChanged so a parent builder, given through the BuilderParent constructor, is told of
         * edits.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MovieOrBuilder {
            private int bitField0_;
            private int port_ = 0;
            private Object uri_ = "";
            private Object name_ = "";
            private int type_ = 0;

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return MovieInfo.internal_static_com_renvivex_swstclient_model_Movie_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return MovieInfo.internal_static_com_renvivex_swstclient_model_Movie_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return MovieInfo.internal_static_com_renvivex_swstclient_model_Movie_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Movie.class, Builder.class);
            }

            /**
             * Resets values and every presence bit; super.clear also drops any unknown fields
             * held.
             */
            public Builder clear() {
                super.clear();
                this.port_ = 0;
                this.uri_ = "";
                this.name_ = "";
                this.type_ = 0;
                this.bitField0_ = 0;
                return this;
            }

            /**
             * Copies by building a snapshot and merging it into a fresh builder, so present fields
             * and unknown fields carry over.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Movie getDefaultInstanceForType() {
                return Movie.getDefaultInstance();
            }

            /**
             * isInitialized is always true here, so build behaves like buildPartial and never
             * throws the uninitialised-message exception.
             */
            public Movie build() {
                Movie result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * String and ByteString references are shared, not copied; both are immutable, and
             * later builder setters only reassign the builder's own fields, so the built message
             * stays unchanged.
             */
            public Movie buildPartial() {
                Movie result = new Movie(this);
                result.port_ = this.port_;
                result.uri_ = this.uri_;
                result.name_ = this.name_;
                result.type_ = this.type_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Movie) {
                    return mergeFrom((Movie) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Present fields of other overwrite this builder's values; absent ones leave them
             * alone, e.g. merging {type=2} into {port=80, type=1} gives {port=80, type=2}.
             */
            public Builder mergeFrom(Movie other) {
                if (other == Movie.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPort()) {
                    setPort(other.getPort());
                }
                if (other.hasUri()) {
                    // Copies the stored object, String or ByteString, as is, so no UTF-8
                    // conversion happens during a merge.
                    this.bitField0_ |= 0x2;
                    this.uri_ = other.uri_;
                    onChanged();
                }
                if (other.hasName()) {
                    this.bitField0_ |= 0x4;
                    this.name_ = other.name_;
                    onChanged();
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails, whatever was read is merged before the exception is rethrown, so
             * the builder keeps the fields decoded up to the error.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Movie parsedMessage = null;
                try {
                    parsedMessage = Movie.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Movie) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasPort() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public int getPort() {
                return this.port_;
            }

            /**
             * Setting the bit means the field is written even when the value equals the default,
             * e.g. setPort(0) still emits tag 8 followed by 0.
             */
            public Builder setPort(int value) {
                this.bitField0_ |= 0x1;
                this.port_ = value;
                onChanged();
                return this;
            }

            /**
             * Clearing the bit drops the field from output and merges, not just its value.
             */
            public Builder clearPort() {
                this.bitField0_ &= ~0x1;
                this.port_ = 0;
                onChanged();
                return this;
            }

            public boolean hasUri() {
                return ((this.bitField0_ & 0x2) == 0x2);
            }

            public String getUri() {
                Object ref = this.uri_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.uri_ = s;
                }
                return s;
            }

            public ByteString getUriBytes() {
                Object ref = this.uri_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uri_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null is rejected; setUriBytes stores bytes without checking UTF-8, and getUri later
             * decides whether to cache a String.
             */
            public Builder setUri(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.uri_ = value;
                onChanged();
                return this;
            }

            public Builder setUriBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.uri_ = value;
                onChanged();
                return this;
            }

            public Builder clearUri() {
                this.bitField0_ &= ~0x2;
                // Resets to the default instance's value, the empty string set by initFields.
                this.uri_ = Movie.getDefaultInstance().getUri();
                onChanged();
                return this;
            }

            public boolean hasName() {
                return ((this.bitField0_ & 0x4) == 0x4);
            }

            public String getName() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.name_ = s;
                }
                return s;
            }

            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.bitField0_ &= ~0x4;
                this.name_ = Movie.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public boolean hasType() {
                return ((this.bitField0_ & 0x8) == 0x8);
            }

            public int getType() {
                return this.type_;
            }

            /**
             * Like setPort, this sets bit 0x8 so a type of 0 is still written.
             */
            public Builder setType(int value) {
                this.bitField0_ |= 0x8;
                this.type_ = value;
                onChanged();
                return this;
            }

            public Builder clearType() {
                this.bitField0_ &= ~0x8;
                this.type_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Assigned once by the static block below; the nested getDescriptor methods and accessor
     * tables read it.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_Movie_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_Movie_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized schema descriptor, consumed by internalBuildGeneratedFileFrom; its field
        // numbers and types must stay in line with the tags parsed and written above.
        String[] descriptorData = {
                "\012\017movieinfo.proto\022\035com.renvivex.swstclient.model\">\012\005" +
                "Movie\022\014\012\004port\030\001 \001(\005\022\013\012\003uri\030\002" +
                " \001(\011\022\014\012\004name\030\003 \001(\011\022\014\012\004type" +
                "\030\004 \001(\005B3\012&com.renvivex.swstclient.model.protobufB\011" +
                "MovieInfo"
        };
        // Callback that stores the built root descriptor before getDescriptor is used on the next
        // lines; returning null registers no extensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // The first message type of the built file is taken as the Movie descriptor.
        internal_static_com_renvivex_swstclient_model_Movie_descriptor = getDescriptor().getMessageTypes().get(0);
        // These names are matched by reflection to getPort/setPort/hasPort and the others, in
        // field-number order, so renaming an accessor breaks reflective access.
        internal_static_com_renvivex_swstclient_model_Movie_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_Movie_descriptor,
                new String[]{"Port", "Uri", "Name", "Type"});
    }
}

/*
 * Defines an immutable protobuf message describing a connecting device: a deviceName string, an
 * int deviceType, a deviceVersion string and a pinCode string. Instances come either from Builder
 * setters followed by build(), or from PARSER decoding wire bytes through the private stream
 * constructor. Presence of each field is tracked by one bit in bitField0_, and only present fields
 * are serialised or merged. The three string fields each switch lazily between String and
 * ByteString forms. The outer static block builds the schema descriptor that getDescriptor and
 * reflection-based field access need.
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
 * Connect request of the old protocol (command 1/1): the phone names itself to the receiver.
 * Generated-code style of protoc 2.5 (requestconnectinfo.proto), as the other messages of this package.
 */
public final class RequestConnectInfo {

    private RequestConnectInfo() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view implemented by both RequestConnect and its Builder, so callers can inspect
     * either one.
     */
    public interface RequestConnectOrBuilder extends MessageOrBuilder {
        boolean hasDeviceName();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        boolean hasDeviceType();

        int getDeviceType();

        boolean hasDeviceVersion();

        String getDeviceVersion();

        ByteString getDeviceVersionBytes();

        boolean hasPinCode();

        String getPinCode();

        ByteString getPinCodeBytes();
    }

    /**
     * Immutable once built; any field whose bit is clear returns its default (0 or ""), so use
     * has*() to separate an empty pinCode that was sent from one that was never set.
     */
    public static final class RequestConnect extends GeneratedMessage implements RequestConnectOrBuilder {
        /**
         * Made with the noInit constructor and filled in by the static block below; mergeFrom
         * tests against it by identity to skip empty merges.
         */
        private static final RequestConnect defaultInstance = new RequestConnect(true);
        private static final long serialVersionUID = 0L;
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x1 deviceName, 0x2 deviceType, 0x4 deviceVersion, 0x8 pinCode; written
         * by the parser and Builder setters, read by has*(), writeTo and getSerializedSize.
         */
        private int bitField0_;
        public static final int DEVICENAME_FIELD_NUMBER = 1;
        /**
         * Either a String or a ByteString; getDeviceName and getDeviceNameBytes each swap it to
         * the form they return, and deviceVersion_ and pinCode_ follow the same rule.
         */
        private Object deviceName_;
        public static final int DEVICETYPE_FIELD_NUMBER = 2;
        private int deviceType_;
        public static final int DEVICEVERSION_FIELD_NUMBER = 3;
        private Object deviceVersion_;
        public static final int PINCODE_FIELD_NUMBER = 4;
        private Object pinCode_;
        /**
         * -1 means not yet computed; once set it is reused, which holds because a built message is
         * never modified.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached wire size, -1 until first computed.
         */
        private int memoizedSerializedSize = -1;

        /**
         * All static parseFrom overloads and Builder.mergeFrom(CodedInputStream) go through this
         * parser, which runs the stream constructor.
         */
        public static Parser<RequestConnect> PARSER = new AbstractParser<RequestConnect>() {
            public RequestConnect parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new RequestConnect(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        private RequestConnect(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Fields stay null until the static block runs initFields; only defaultInstance is built
         * this way.
         */
        private RequestConnect(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Loops over tags until end of input, storing each known field and setting its bit; if a
         * field appears twice, the later value wins because each case overwrites.
         */
        private RequestConnect(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set first, so fields absent from the input read as "" or 0 instead of
            // null.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Tag = fieldNumber << 3 | wireType: 10 = 1<<3|2 is deviceName as
                    // length-delimited bytes, 16 = 2<<3|0 is deviceType as a varint, 26 is
                    // deviceVersion and 34 = 4<<3|2 is pinCode; case order has no effect since
                    // Java matches by value.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unrecognised fields go into unknownFields and are written back out
                            // by writeTo; a false return, for an end-group tag, ends the loop.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0_ |= 0x1;
                            // Stored as raw bytes with no UTF-8 check; conversion to String waits
                            // for the getter.
                            this.deviceName_ = input.readBytes();
                            break;
                        case 16:
                            this.bitField0_ |= 0x2;
                            this.deviceType_ = input.readInt32();
                            break;
                        case 26:
                            this.bitField0_ |= 0x4;
                            this.deviceVersion_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 0x8;
                            this.pinCode_ = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception so Builder.mergeFrom can keep
                // whatever fields were decoded.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException, carrying the partial
                // message as well.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Executed even on failure, so the partial message handed out above always has a
                // non-null unknownFields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static RequestConnect getDefaultInstance() {
            return defaultInstance;
        }

        public RequestConnect getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return RequestConnectInfo.internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return RequestConnectInfo.internal_static_com_renvivex_swstclient_model_RequestConnect_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(RequestConnect.class, Builder.class);
        }

        public Parser<RequestConnect> getParserForType() {
            return PARSER;
        }

        public boolean hasDeviceName() {
            return ((this.bitField0_ & 0x1) == 0x1);
        }

        /**
         * If the bytes are valid UTF-8 the decoded String replaces them, so later calls return it
         * directly; otherwise the decoded text is returned but the original bytes are kept for
         * exact re-serialisation.
         */
        public String getDeviceName() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceName_ = s;
            }
            return s;
        }

        /**
         * Caches the UTF-8 bytes so size calculation and writing share one encoding.
         */
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasDeviceType() {
            return ((this.bitField0_ & 0x2) == 0x2);
        }

        public int getDeviceType() {
            return this.deviceType_;
        }

        public boolean hasDeviceVersion() {
            return ((this.bitField0_ & 0x4) == 0x4);
        }

        public String getDeviceVersion() {
            Object ref = this.deviceVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceVersion_ = s;
            }
            return s;
        }

        public ByteString getDeviceVersionBytes() {
            Object ref = this.deviceVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceVersion_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasPinCode() {
            return ((this.bitField0_ & 0x8) == 0x8);
        }

        /**
         * Same lazy decoding as getDeviceName, applied to the pinCode bytes.
         */
        public String getPinCode() {
            Object ref = this.pinCode_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.pinCode_ = s;
            }
            return s;
        }

        public ByteString getPinCodeBytes() {
            Object ref = this.pinCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.pinCode_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Values that getters return whenever the matching presence bit is clear.
         */
        private void initFields() {
            this.deviceName_ = "";
            this.deviceType_ = 0;
            this.deviceVersion_ = "";
            this.pinCode_ = "";
        }

        /**
         * No field is required, so the result is always true: the memo is either -1, which is set
         * to 1, or already 1.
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
         * Writes present fields in field-number order 1 to 4, then any preserved unknown fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Called for its effects: the size is memoised and the string fields are converted to
            // ByteString, so the writes below reuse those bytes.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 0x1) {
                output.writeBytes(1, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                output.writeInt32(2, this.deviceType_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                output.writeBytes(3, getDeviceVersionBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                output.writeBytes(4, getPinCodeBytes());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: deviceName "phone" = tag 1 + length 1 + 5 = 7, deviceType 2 = 2, deviceVersion
         * "14" = 4, pinCode "1234" = 6, giving 19; a negative deviceType costs 11 bytes because
         * int32 negatives use a 10-byte varint.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 0x1) {
                size += CodedOutputStream.computeBytesSize(1, getDeviceNameBytes());
            }
            if ((this.bitField0_ & 0x2) == 0x2) {
                size += CodedOutputStream.computeInt32Size(2, this.deviceType_);
            }
            if ((this.bitField0_ & 0x4) == 0x4) {
                size += CodedOutputStream.computeBytesSize(3, getDeviceVersionBytes());
            }
            if ((this.bitField0_ & 0x8) == 0x8) {
                size += CodedOutputStream.computeBytesSize(4, getPinCodeBytes());
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Passes Java serialization to GeneratedMessage's replacement form rather than these
         * private fields.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Malformed input raises InvalidProtocolBufferException; fields missing from well-formed
         * input just report has*() as false.
         */
        public static RequestConnect parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestConnect parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RequestConnect parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder holding the prototype's present fields and unknown fields; toBuilder
         * uses it to give an editable copy.
         */
        public static Builder newBuilder(RequestConnect prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Mutable twin with its own values and presence bits; each setter calls onChanged, which
         * informs a parent builder when one was supplied through the BuilderParent constructor.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RequestConnectOrBuilder {
            private int bitField0_;
            private Object deviceName_ = "";
            private int deviceType_ = 0;
            private Object deviceVersion_ = "";
            private Object pinCode_ = "";

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return RequestConnectInfo.internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RequestConnectInfo.internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return RequestConnectInfo.internal_static_com_renvivex_swstclient_model_RequestConnect_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(RequestConnect.class, Builder.class);
            }

            /**
             * Restores defaults and clears every presence bit; super.clear also removes unknown
             * fields.
             */
            public Builder clear() {
                super.clear();
                this.deviceName_ = "";
                this.deviceType_ = 0;
                this.deviceVersion_ = "";
                this.pinCode_ = "";
                this.bitField0_ = 0;
                return this;
            }

            /**
             * Duplicates the builder by taking a snapshot and merging it into a fresh one,
             * carrying present and unknown fields.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public RequestConnect getDefaultInstanceForType() {
                return RequestConnect.getDefaultInstance();
            }

            /**
             * Since isInitialized is always true, this never throws and gives the same result as
             * buildPartial.
             */
            public RequestConnect build() {
                RequestConnect result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * References to the immutable String or ByteString values are shared; later builder
             * setters reassign only the builder's fields, so the built message is unaffected.
             */
            public RequestConnect buildPartial() {
                RequestConnect result = new RequestConnect(this);
                result.deviceName_ = this.deviceName_;
                result.deviceType_ = this.deviceType_;
                result.deviceVersion_ = this.deviceVersion_;
                result.pinCode_ = this.pinCode_;
                result.bitField0_ = this.bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof RequestConnect) {
                    return mergeFrom((RequestConnect) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Only fields present in other overwrite this builder, e.g. merging {pinCode="9"} into
             * {deviceName="a", pinCode="1"} gives {deviceName="a", pinCode="9"}.
             */
            public Builder mergeFrom(RequestConnect other) {
                if (other == RequestConnect.getDefaultInstance()) {
                    return this;
                }
                if (other.hasDeviceName()) {
                    this.bitField0_ |= 0x1;
                    // The stored object is copied as is, so a ByteString stays a ByteString and no
                    // decoding happens during a merge.
                    this.deviceName_ = other.deviceName_;
                    onChanged();
                }
                if (other.hasDeviceType()) {
                    setDeviceType(other.getDeviceType());
                }
                if (other.hasDeviceVersion()) {
                    this.bitField0_ |= 0x4;
                    this.deviceVersion_ = other.deviceVersion_;
                    onChanged();
                }
                if (other.hasPinCode()) {
                    this.bitField0_ |= 0x8;
                    this.pinCode_ = other.pinCode_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * When parsing fails, the partly decoded message is merged before rethrowing, leaving
             * the builder with every field read before the error.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RequestConnect parsedMessage = null;
                try {
                    parsedMessage = RequestConnect.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RequestConnect) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasDeviceName() {
                return ((this.bitField0_ & 0x1) == 0x1);
            }

            public String getDeviceName() {
                Object ref = this.deviceName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceName_ = s;
                }
                return s;
            }

            public ByteString getDeviceNameBytes() {
                Object ref = this.deviceName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Null is refused with NullPointerException; setting the bit means even an empty name
             * is written to the output.
             */
            public Builder setDeviceName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.deviceName_ = value;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without UTF-8 validation; getDeviceName later decides whether they
             * can be cached as a String.
             */
            public Builder setDeviceNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x1;
                this.deviceName_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit so the field is dropped from output, and restores the default
             * instance's empty string.
             */
            public Builder clearDeviceName() {
                this.bitField0_ &= ~0x1;
                this.deviceName_ = RequestConnect.getDefaultInstance().getDeviceName();
                onChanged();
                return this;
            }

            public boolean hasDeviceType() {
                return ((this.bitField0_ & 0x2) == 0x2);
            }

            public int getDeviceType() {
                return this.deviceType_;
            }

            /**
             * Sets bit 0x2, so a deviceType of 0 is still serialised as tag 16 followed by 0.
             */
            public Builder setDeviceType(int value) {
                this.bitField0_ |= 0x2;
                this.deviceType_ = value;
                onChanged();
                return this;
            }

            /**
             * Clearing the bit removes deviceType from output and from merges, not only its value.
             */
            public Builder clearDeviceType() {
                this.bitField0_ &= ~0x2;
                this.deviceType_ = 0;
                onChanged();
                return this;
            }

            public boolean hasDeviceVersion() {
                return ((this.bitField0_ & 0x4) == 0x4);
            }

            public String getDeviceVersion() {
                Object ref = this.deviceVersion_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.deviceVersion_ = s;
                }
                return s;
            }

            public ByteString getDeviceVersionBytes() {
                Object ref = this.deviceVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceVersion_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Rejects null; the bit is set even for an empty string, which then still appears on
             * the wire.
             */
            public Builder setDeviceVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.deviceVersion_ = value;
                onChanged();
                return this;
            }

            public Builder setDeviceVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x4;
                this.deviceVersion_ = value;
                onChanged();
                return this;
            }

            public Builder clearDeviceVersion() {
                this.bitField0_ &= ~0x4;
                this.deviceVersion_ = RequestConnect.getDefaultInstance().getDeviceVersion();
                onChanged();
                return this;
            }

            public boolean hasPinCode() {
                return ((this.bitField0_ & 0x8) == 0x8);
            }

            public String getPinCode() {
                Object ref = this.pinCode_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.pinCode_ = s;
                }
                return s;
            }

            public ByteString getPinCodeBytes() {
                Object ref = this.pinCode_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.pinCode_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            /**
             * Same null rule; an empty pinCode set here is written as tag 34 with length 0.
             */
            public Builder setPinCode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x8;
                this.pinCode_ = value;
                onChanged();
                return this;
            }

            public Builder setPinCodeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x8;
                this.pinCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearPinCode() {
                this.bitField0_ &= ~0x8;
                // Restores the empty-string default taken from the default instance, and the bit
                // cleared above keeps it off the wire.
                this.pinCode_ = RequestConnect.getDefaultInstance().getPinCode();
                onChanged();
                return this;
            }
        }
    }

    /**
     * Assigned once in the static block below and read by both getDescriptor methods and the
     * accessor tables.
     */
    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_RequestConnect_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized schema descriptor passed to internalBuildGeneratedFileFrom; its field numbers
        // and types have to match the tags parsed and written above.
        String[] descriptorData = {
                "\012\030requestconnectinfo.proto\022\035com.renvivex.swstclient.mode" +
                "l\"`\012\016RequestConnect\022\022\012\012deviceName\030\001 \001(\011" +
                "\022\022\012\012deviceType\030\002 \001(\005\022\025\012\015deviceVe" +
                "rsion\030\003 \001(\011\022\017\012\007pinCode\030\004 \001(\011B<\012" +
                "&com.renvivex.swstclient.model.protobufB\022RequestConnectInfo"
        };
        // Callback that records the built root descriptor before the next lines read it through
        // getDescriptor; returning null registers no extensions.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // The first message type of the built file becomes RequestConnect's descriptor.
        internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor = getDescriptor().getMessageTypes().get(0);
        // Each name maps by reflection to its get/set/has/clear accessors, in field-number order,
        // so renaming an accessor breaks reflective access.
        internal_static_com_renvivex_swstclient_model_RequestConnect_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_RequestConnect_descriptor,
                new String[]{"DeviceName", "DeviceType", "DeviceVersion", "PinCode"});
    }
}

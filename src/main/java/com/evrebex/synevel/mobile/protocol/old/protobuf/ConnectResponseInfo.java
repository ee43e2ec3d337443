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

public final class ConnectResponseInfo {

    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_ConnectResponse_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_ConnectResponse_fieldAccessorTable;

    static {
        /**
         * Describes the file ConnectResponseInfo.proto
         */
        String[] descriptorData = {
                "\n" +
                        "\u0019ConnectResponseInfo.proto\"\u0096\u0001\n" +
                        "\u000FConnectResponse\u0012\u0012\n\n" +
                        "resultType\u0018\u0001 \u0001(\u0005\u0012\u0012\n\n" +
                        "failReason\u0018\u0002 \u0001(\t\u0012\u0014\n" +
                        "\freceiverType\u0018\u0003 \u0001(\u0005\u0012\u0014\n" +
                        "\freceiverName\u0018\u0004 \u0001(\t\u0012\u0017\n" +
                        "\u000freceiverVersion\u0018\u0005 \u0001(\t\u0012\u0016\n" +
                        "\u000emaxWindowCount\u0018\u0006 \u0001(\u0005B\u0015B\u0013ConnectResponseInfo"
        };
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
        internal_static_ConnectResponse_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_ConnectResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_ConnectResponse_descriptor,
                new String[]{"ResultType", "FailReason", "ReceiverType", "ReceiverName", "ReceiverVersion", "MaxWindowCount",});
    }


    private ConnectResponseInfo() {
    }


    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public interface ConnectResponseOrBuilder extends MessageOrBuilder {

        boolean hasResultType();


        int getResultType();


        boolean hasFailReason();


        String getFailReason();


        ByteString getFailReasonBytes();


        boolean hasReceiverType();


        int getReceiverType();


        boolean hasReceiverName();


        String getReceiverName();


        ByteString getReceiverNameBytes();


        boolean hasReceiverVersion();


        String getReceiverVersion();


        ByteString getReceiverVersionBytes();


        boolean hasMaxWindowCount();


        int getMaxWindowCount();
    }

    public static final class ConnectResponse extends GeneratedMessage implements ConnectResponseOrBuilder {

        private ConnectResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ConnectResponse(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }


        private static final ConnectResponse defaultInstance;

        public static ConnectResponse getDefaultInstance() {
            return defaultInstance;
        }

        public ConnectResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_ConnectResponse_descriptor;
        }


        private final UnknownFieldSet unknownFields;

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ConnectResponseInfo.internal_static_ConnectResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ConnectResponseInfo.ConnectResponse.class, ConnectResponseInfo.ConnectResponse.Builder.class);
        }

        public Parser<ConnectResponse> getParserForType() {
            return PARSER;
        }


        private int bitField0_;


        public static final int RESULTTYPE_FIELD_NUMBER = 1;
        private int resultType_;

        public boolean hasResultType() {
            return ((this.bitField0_ & 0x1) == 1);
        }

        public int getResultType() {
            return this.resultType_;
        }


        public static final int FAILREASON_FIELD_NUMBER = 2;
        private Object failReason_;

        public boolean hasFailReason() {
            return ((this.bitField0_ & 0x2) == 2);
        }

        public String getFailReason() {
            Object ref = this.failReason_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.failReason_ = s;
            }
            return s;
        }

        public ByteString getFailReasonBytes() {
            Object ref = this.failReason_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.failReason_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public static final int RECEIVERTYPE_FIELD_NUMBER = 3;
        private int receiverType_;

        public boolean hasReceiverType() {
            return ((this.bitField0_ & 0x4) == 4);
        }

        public int getReceiverType() {
            return this.receiverType_;
        }


        public static final int RECEIVERNAME_FIELD_NUMBER = 4;
        private Object receiverName_;

        public boolean hasReceiverName() {
            return ((this.bitField0_ & 0x8) == 8);
        }

        public String getReceiverName() {
            Object ref = this.receiverName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.receiverName_ = s;
            }
            return s;
        }

        public ByteString getReceiverNameBytes() {
            Object ref = this.receiverName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.receiverName_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public static final int RECEIVERVERSION_FIELD_NUMBER = 5;
        private Object receiverVersion_;

        public boolean hasReceiverVersion() {
            return ((this.bitField0_ & 0x10) == 16);
        }

        public String getReceiverVersion() {
            Object ref = this.receiverVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.receiverVersion_ = s;
            }
            return s;
        }

        public ByteString getReceiverVersionBytes() {
            Object ref = this.receiverVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.receiverVersion_ = b;
                return b;
            }
            return (ByteString) ref;
        }


        public static final int MAXWINDOWCOUNT_FIELD_NUMBER = 6;
        private int maxWindowCount_;

        public boolean hasMaxWindowCount() {
            return ((this.bitField0_ & 0x20) == 32);
        }

        public int getMaxWindowCount() {
            return this.maxWindowCount_;
        }


        private void initFields() {
            this.resultType_ = 0;
            this.failReason_ = "";
            this.receiverType_ = 0;
            this.receiverName_ = "";
            this.receiverVersion_ = "";
            this.maxWindowCount_ = 0;
        }

        private byte memoizedIsInitialized = -1;


        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }


        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.resultType_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getFailReasonBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                output.writeInt32(3, this.receiverType_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                output.writeBytes(4, getReceiverNameBytes());
            }
            if ((this.bitField0_ & 0x10) == 16) {
                output.writeBytes(5, getReceiverVersionBytes());
            }
            if ((this.bitField0_ & 0x20) == 32) {
                output.writeInt32(6, this.maxWindowCount_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;


        public int getSerializedSize(){
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, this.resultType_);
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getFailReasonBytes());
            }
            if ((this.bitField0_ & 0x4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.receiverType_);
            }
            if ((this.bitField0_ & 0x8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getReceiverNameBytes());
            }
            if ((this.bitField0_ & 0x10) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getReceiverVersionBytes());
            }
            if ((this.bitField0_ & 0x20) == 32) {
                size += CodedOutputStream.computeInt32Size(6, this.maxWindowCount_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;


        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ConnectResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConnectResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConnectResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ConnectResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ConnectResponse parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConnectResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ConnectResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ConnectResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ConnectResponse parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ConnectResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ConnectResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }


        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ConnectResponseInfo.ConnectResponseOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ConnectResponseInfo.internal_static_ConnectResponse_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ConnectResponseInfo.internal_static_ConnectResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ConnectResponseInfo.ConnectResponse.class, ConnectResponseInfo.ConnectResponse.Builder.class);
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

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.resultType_ = 0;
                this.bitField0_ &= -2;
                this.failReason_ = "";
                this.bitField0_ &= -3;
                this.receiverType_ = 0;
                this.bitField0_ &= -5;
                this.receiverName_ = "";
                this.bitField0_ &= -9;
                this.receiverVersion_ = "";
                this.bitField0_ &= -17;
                this.maxWindowCount_ = 0;
                this.bitField0_ &= -33;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ConnectResponseInfo.internal_static_ConnectResponse_descriptor;
            }

            public ConnectResponseInfo.ConnectResponse getDefaultInstanceForType() {
                return ConnectResponseInfo.ConnectResponse.getDefaultInstance();
            }

            public ConnectResponseInfo.ConnectResponse build() {
                ConnectResponseInfo.ConnectResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public ConnectResponseInfo.ConnectResponse buildPartial() {
                ConnectResponseInfo.ConnectResponse result = new ConnectResponseInfo.ConnectResponse(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 0x1;
                }
                result.resultType_ = this.resultType_;
                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 0x2;
                }
                result.failReason_ = this.failReason_;
                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 0x4;
                }
                result.receiverType_ = this.receiverType_;
                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 0x8;
                }
                result.receiverName_ = this.receiverName_;
                if ((from_bitField0_ & 0x10) == 16) {
                    to_bitField0_ |= 0x10;
                }
                result.receiverVersion_ = this.receiverVersion_;
                if ((from_bitField0_ & 0x20) == 32) {
                    to_bitField0_ |= 0x20;
                }
                result.maxWindowCount_ = this.maxWindowCount_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ConnectResponse) {
                    return mergeFrom((ConnectResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ConnectResponseInfo.ConnectResponse other) {
                if (other == ConnectResponseInfo.ConnectResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.hasResultType()) {
                    setResultType(other.getResultType());
                }
                if (other.hasFailReason()) {
                    this.bitField0_ |= 0x2;
                    this.failReason_ = other.failReason_;
                    onChanged();
                }
                if (other.hasReceiverType()) {
                    setReceiverType(other.getReceiverType());
                }
                if (other.hasReceiverName()) {
                    this.bitField0_ |= 0x8;
                    this.receiverName_ = other.receiverName_;
                    onChanged();
                }
                if (other.hasReceiverVersion()) {
                    this.bitField0_ |= 0x10;
                    this.receiverVersion_ = other.receiverVersion_;
                    onChanged();
                }
                if (other.hasMaxWindowCount()) {
                    setMaxWindowCount(other.getMaxWindowCount());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ConnectResponse parsedMessage = null;
                try {
                    parsedMessage = ConnectResponseInfo.ConnectResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ConnectResponseInfo.ConnectResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;
            private int resultType_;

            public boolean hasResultType() {
                return ((this.bitField0_ & 0x1) == 1);
            }

            public int getResultType() {
                return this.resultType_;
            }

            public Builder setResultType(int value) {
                this.bitField0_ |= 0x1;
                this.resultType_ = value;
                onChanged();
                return this;
            }

            public Builder clearResultType() {
                this.bitField0_ &= -2;
                this.resultType_ = 0;
                onChanged();
                return this;
            }

            private Object failReason_ = "";

            public boolean hasFailReason() {
                return ((this.bitField0_ & 0x2) == 2);
            }

            public String getFailReason() {
                Object ref = this.failReason_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.failReason_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getFailReasonBytes() {
                Object ref = this.failReason_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.failReason_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setFailReason(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.failReason_ = value;
                onChanged();
                return this;
            }

            public Builder clearFailReason() {
                this.bitField0_ &= -3;
                this.failReason_ = ConnectResponseInfo.ConnectResponse.getDefaultInstance().getFailReason();
                onChanged();
                return this;
            }

            public Builder setFailReasonBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x2;
                this.failReason_ = value;
                onChanged();
                return this;
            }

            private int receiverType_;

            public boolean hasReceiverType() {
                return ((this.bitField0_ & 0x4) == 4);
            }

            public int getReceiverType() {
                return this.receiverType_;
            }

            public Builder setReceiverType(int value) {
                this.bitField0_ |= 0x4;
                this.receiverType_ = value;
                onChanged();
                return this;
            }

            public Builder clearReceiverType() {
                this.bitField0_ &= -5;
                this.receiverType_ = 0;
                onChanged();
                return this;
            }

            private Object receiverName_ = "";

            public boolean hasReceiverName() {
                return ((this.bitField0_ & 0x8) == 8);
            }

            public String getReceiverName() {
                Object ref = this.receiverName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.receiverName_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getReceiverNameBytes() {
                Object ref = this.receiverName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.receiverName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setReceiverName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x8;
                this.receiverName_ = value;
                onChanged();
                return this;
            }

            public Builder clearReceiverName() {
                this.bitField0_ &= -9;
                this.receiverName_ = ConnectResponseInfo.ConnectResponse.getDefaultInstance().getReceiverName();
                onChanged();
                return this;
            }

            public Builder setReceiverNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x8;
                this.receiverName_ = value;
                onChanged();
                return this;
            }

            private Object receiverVersion_ = "";

            public boolean hasReceiverVersion() {
                return ((this.bitField0_ & 0x10) == 16);
            }

            public String getReceiverVersion() {
                Object ref = this.receiverVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.receiverVersion_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            public ByteString getReceiverVersionBytes() {
                Object ref = this.receiverVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.receiverVersion_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setReceiverVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x10;
                this.receiverVersion_ = value;
                onChanged();
                return this;
            }

            public Builder clearReceiverVersion() {
                this.bitField0_ &= -17;
                this.receiverVersion_ = ConnectResponseInfo.ConnectResponse.getDefaultInstance().getReceiverVersion();
                onChanged();
                return this;
            }

            public Builder setReceiverVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x10;
                this.receiverVersion_ = value;
                onChanged();
                return this;
            }

            private int maxWindowCount_;

            public boolean hasMaxWindowCount() {
                return ((this.bitField0_ & 0x20) == 32);
            }

            public int getMaxWindowCount() {
                return this.maxWindowCount_;
            }

            public Builder setMaxWindowCount(int value) {
                this.bitField0_ |= 0x20;
                this.maxWindowCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearMaxWindowCount() {
                this.bitField0_ &= -33;
                this.maxWindowCount_ = 0;
                onChanged();
                return this;
            }
        }


        public static Parser<ConnectResponse> PARSER = new AbstractParser<ConnectResponse>() {
            public ConnectResponseInfo.ConnectResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ConnectResponseInfo.ConnectResponse(input, extensionRegistry);
            }
        };


        private ConnectResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {

                    ByteString bs;
                    int tag = input.readTag();
                    switch (tag) {

                        case 0:
                            done = true;
                            continue;


                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            continue;

                        case 8:
                            this.bitField0_ |= 0x1;
                            this.resultType_ = input.readInt32();
                            continue;
                        case 18:
                            bs = input.readBytes();
                            this.bitField0_ |= 0x2;
                            this.failReason_ = bs;
                            continue;
                        case 24:
                            this.bitField0_ |= 0x4;
                            this.receiverType_ = input.readInt32();
                            continue;
                        case 34:
                            bs = input.readBytes();
                            this.bitField0_ |= 0x8;
                            this.receiverName_ = bs;
                            continue;
                        case 42:
                            bs = input.readBytes();
                            this.bitField0_ |= 0x10;
                            this.receiverVersion_ = bs;
                            continue;
                        case 48:
                            this.bitField0_ |= 0x20;
                            this.maxWindowCount_ = input.readInt32();
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }


        static {
            defaultInstance = new ConnectResponse(true);
            defaultInstance.initFields();
        }

    }
}

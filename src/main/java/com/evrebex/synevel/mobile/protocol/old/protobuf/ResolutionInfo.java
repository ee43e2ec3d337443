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

public final class ResolutionInfo
{

    // Builder/ResolutionBody/Parser
    ///////////////////////////////////////////////////////////////////////////
    public static final class ResolutionBody extends GeneratedMessage implements ResolutionBodyOrBuilder
    {

        // 基础数据
        ///////////////////////////////////////////////////////////////////////////
        // 默认实例
        private static final ResolutionBody defaultInstance = new ResolutionBody( true );
        // 未知字段集合
        private final UnknownFieldSet unknownFields;
        // memoizedIsInitialized
        private byte memoizedIsInitialized = -1;
        // memoizedSerializedSize
        private int memoizedSerializedSize = -1;
        // SerialVersionId
        private static final long serialVersionUID = 0L;
        // PasePartialFrom
        public static Parser<ResolutionBody> PARSER = new AbstractParser<ResolutionBody>()
        {
            @Override
            public ResolutionBody parsePartialFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws InvalidProtocolBufferException
            {
                return new ResolutionBody( input, extensionRegistry );
            }
        };


        // 字段
        ///////////////////////////////////////////////////////////////////////////
        // 数据1
        private int bitField0_;
        public static final int SCREENWIDTH_FIELD_NUMBER = 1;
        private int screenWidth_;
        // 数据2
        public static final int SCREENHEIGHT_FIELD_NUMBER = 2;
        private int screenHeight_;


        // 方法
        ///////////////////////////////////////////////////////////////////////////
        static
        {
            defaultInstance.initFields();
        }

        private ResolutionBody( Builder builder )
        {
            super( builder );
            unknownFields = builder.getUnknownFields();
        }

        private ResolutionBody( boolean noInit )
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private ResolutionBody( CodedInputStream input, ExtensionRegistryLite extensionRegistryL ) throws InvalidProtocolBufferException
        {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try
            {
                while ( !done )
                {
                    int tag = input.readTag();
                    if ( tag != 0 )
                    {
                        switch ( tag )
                        {
                            default:
                            {
                                if ( !parseUnknownField( input, unknownFields, extensionRegistryL, tag ) )
                                {
                                    done = true;
                                }
                                break;
                            }
                            case 8:
                            {
                                bitField0_ |= 1;
                                screenWidth_ = input.readInt32();
                                break;
                            }
                            case 16:
                            {
                                bitField0_ |= 2;
                                screenHeight_ = input.readInt32();
                                break;
                            }
                        }
                    }
                    else
                    {
                        done = true;
                    }
                }
            }
            catch ( InvalidProtocolBufferException e )
            {
                throw e.setUnfinishedMessage( this );
            }
            catch ( IOException e )
            {
                throw (new InvalidProtocolBufferException( e.getMessage() )).setUnfinishedMessage( this );
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static ResolutionBody getDefaultInstance()
        {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor()
        {
            return ResolutionInfo.internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor;
        }

        private void initFields()
        {
            screenWidth_ = 0;
            screenHeight_ = 0;
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public static ResolutionBody parseDelimitedFrom( InputStream input ) throws IOException
        {
            return (ResolutionBody) PARSER.parseDelimitedFrom( input );
        }

        public static ResolutionBody parseFrom( ByteString data ) throws InvalidProtocolBufferException
        {
            return (ResolutionBody) PARSER.parseFrom( data );
        }

        public Parser<ResolutionBody> getParserForType()
        {
            return PARSER;
        }

        public int getScreenHeight()
        {
            return screenHeight_;
        }

        public int getScreenWidth()
        {
            return screenWidth_;
        }

        public int getSerializedSize()
        {
            int serializedSize = memoizedSerializedSize;
            if ( serializedSize != -1 )
            {
                return serializedSize;
            }
            else
            {
                serializedSize = 0;
                if ( (bitField0_ & 1) == 1 )
                {
                    serializedSize += CodedOutputStream.computeInt32Size( 1, screenWidth_ );
                }

                if ( (bitField0_ & 2) == 2 )
                {
                    serializedSize += CodedOutputStream.computeInt32Size( 2, screenHeight_ );
                }

                serializedSize += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = serializedSize;
                return serializedSize;
            }
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        public boolean hasScreenHeight()
        {
            return (bitField0_ & 2) == 2;
        }

        public boolean hasScreenWidth()
        {
            return (bitField0_ & 1) == 1;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable()
        {
            return ResolutionInfo.internal_static_com_renvivex_swstclient_model_ResolutionBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized( ResolutionBody.class, Builder.class );
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if ( isInitialized == 1 )
            {
                return true;
            }
            else if ( isInitialized == 0 )
            {
                return false;
            }
            else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        protected Object writeReplace() throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public void writeTo( CodedOutputStream output ) throws IOException
        {
            getSerializedSize();

            if ( (bitField0_ & 1) == 1 )
            {
                output.writeInt32( 1, screenWidth_ );
            }

            if ( (bitField0_ & 2) == 2 )
            {
                output.writeInt32( 2, screenHeight_ );
            }

            getUnknownFields().writeTo( output );
        }

        public static Builder newBuilder( ResolutionBody prototype )
        {
            return newBuilder().mergeFrom( prototype );
        }

        public static ResolutionBody parseDelimitedFrom( InputStream input, ExtensionRegistryLite extensionRegistry ) throws IOException
        {
            return (ResolutionBody) PARSER.parseDelimitedFrom( input, extensionRegistry );
        }

        public static ResolutionBody parseFrom( ByteString data, ExtensionRegistryLite extensionRegistry ) throws InvalidProtocolBufferException
        {
            return (ResolutionBody) PARSER.parseFrom( data, extensionRegistry );
        }

        public static ResolutionBody parseFrom( byte[] data ) throws InvalidProtocolBufferException
        {
            return (ResolutionBody) PARSER.parseFrom( data );
        }

        public ResolutionBody getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public Builder toBuilder()
        {
            return newBuilder( this );
        }

        public static ResolutionBody parseFrom( byte[] data, ExtensionRegistryLite extensionRegistry ) throws InvalidProtocolBufferException
        {
            return (ResolutionBody) PARSER.parseFrom( data, extensionRegistry );
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static ResolutionBody parseFrom( InputStream input ) throws IOException
        {
            return (ResolutionBody) PARSER.parseFrom( input );
        }

        protected Builder newBuilderForType( BuilderParent parent )
        {
            return new Builder( parent );
        }

        public static ResolutionBody parseFrom( InputStream input, ExtensionRegistryLite extensionRegistry ) throws IOException
        {
            return (ResolutionBody) PARSER.parseFrom( input, extensionRegistry );
        }

        public static ResolutionBody parseFrom( CodedInputStream input ) throws IOException
        {
            return (ResolutionBody) PARSER.parseFrom( input );
        }

        public static ResolutionBody parseFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws IOException
        {
            return (ResolutionBody) PARSER.parseFrom( input, extensionRegistry );
        }


        // Builder
        ///////////////////////////////////////////////////////////////////////////
        public final static class Builder extends GeneratedMessage.Builder<Builder> implements ResolutionBodyOrBuilder
        {

            // 数据
            ///////////////////////////////////////////////////////////////////////////
            private int bitField0_;
            private int screenHeight_;
            private int screenWidth_;


            // 方法
            ///////////////////////////////////////////////////////////////////////////
            private static Builder create()
            {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor()
            {
                return ResolutionInfo.internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor;
            }

            public Builder clearScreenHeight()
            {
                bitField0_ = (bitField0_ & ~2);
                screenHeight_ = 0;
                onChanged();
                return this;
            }

            public Builder clearScreenWidth()
            {
                bitField0_ = (bitField0_ & ~1);
                screenWidth_ = 0;
                onChanged();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType()
            {
                return ResolutionInfo.internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor;
            }

            public int getScreenHeight()
            {
                return screenHeight_;
            }

            public int getScreenWidth()
            {
                return screenWidth_;
            }

            public boolean hasScreenHeight()
            {
                return (bitField0_ & 2) == 2;
            }

            public boolean hasScreenWidth()
            {
                return (bitField0_ & 1) == 1;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return ResolutionInfo.internal_static_com_renvivex_swstclient_model_ResolutionBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized( ResolutionBody.class, Builder.class );
            }

            public Builder setScreenHeight( int value )
            {
                bitField0_ |= 2;
                screenHeight_ = value;
                onChanged();
                return this;
            }

            public Builder setScreenWidth( int value )
            {
                bitField0_ |= 1;
                screenWidth_ = value;
                onChanged();
                return this;
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder( BuilderParent parent )
            {
                super( parent );
                maybeForceBuilderInitialization();
            }

            public Builder clear()
            {
                super.clear();
                screenWidth_ = 0;
                bitField0_ = (bitField0_ & ~1);
                screenHeight_ = 0;
                bitField0_ = (bitField0_ & ~2);
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom( buildPartial() );
            }

            public ResolutionBody build()
            {
                ResolutionBody result = buildPartial();
                if ( !result.isInitialized() )
                {
                    throw newUninitializedMessageException( result );
                }
                else
                {
                    return result;
                }
            }

            public ResolutionBody buildPartial()
            {
                ResolutionBody result = new ResolutionBody( this );
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ( (from_bitField0_ & 1) == 1 )
                {
                    to_bitField0_ |= 1;
                }
                result.screenWidth_ = screenWidth_;
                if ( (from_bitField0_ & 2) == 2 )
                {
                    to_bitField0_ |= 2;
                }
                result.screenHeight_ = screenHeight_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public ResolutionBody getDefaultInstanceForType()
            {
                return ResolutionBody.getDefaultInstance();
            }

            public final boolean isInitialized()
            {
                return true;
            }

            public Builder mergeFrom( ResolutionBody other )
            {
                if ( other == ResolutionBody.getDefaultInstance() )
                {
                    return this;
                }
                else
                {
                    if ( other.hasScreenWidth() )
                    {
                        setScreenWidth( other.getScreenWidth() );
                    }

                    if ( other.hasScreenHeight() )
                    {
                        setScreenHeight( other.getScreenHeight() );
                    }

                    mergeUnknownFields( other.getUnknownFields() );
                    return this;
                }
            }

            public Builder mergeFrom( Message other )
            {
                if ( other instanceof ResolutionBody )
                {
                    return mergeFrom( (ResolutionBody) other );
                }
                else
                {
                    super.mergeFrom( other );
                    return this;
                }
            }

            public Builder mergeFrom( CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws IOException
            {
                ResolutionBody parsedMessage = null;

                try
                {
                    parsedMessage = (ResolutionBody) ResolutionBody.PARSER.parsePartialFrom( input, extensionRegistry );
                }
                catch ( InvalidProtocolBufferException e )
                {
                    parsedMessage = (ResolutionBody) e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if ( parsedMessage != null )
                    {
                        mergeFrom( parsedMessage );
                    }
                }

                return this;
            }

            private void maybeForceBuilderInitialization()
            {
            }

        }
    }

    public interface ResolutionBodyOrBuilder extends MessageOrBuilder
    {
        int getScreenHeight();

        int getScreenWidth();

        boolean hasScreenHeight();

        boolean hasScreenWidth();
    }


    // FileDescriptor 基础数据
    ///////////////////////////////////////////////////////////////////////////
    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    public static void registerAllExtensions( ExtensionRegistry registry )
    {
    }


    // 基础数据
    ///////////////////////////////////////////////////////////////////////////
    private ResolutionInfo()
    {
    }

    // Descriptor
    private static Descriptors.FileDescriptor descriptor;

    private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ResolutionBody_fieldAccessorTable;

    static
    {
        String[] descriptorData = { "\n\u0014resolutioninfo.proto\u0012\u001acom.seewo.swstcli" + "ent.model\";\n\u000eResolutionBody\u0012\u0013\n\u000bscre" + "enWidth\u0018\u0001 \u0001(\u0005\u0012\u0014\n\fscreenHeight\u0018" + "\u0002 \u0001(\u0005B5\n#com.seewo.swstclient.model.protob" + "ufB\u000eResolutionInfo"
        };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {
            // 重写assignDescriptors方法，这个方法会在加载.proto文件的时候被执行
            @Override
            public ExtensionRegistry assignDescriptors( Descriptors.FileDescriptor root )
            {
                // 保存上面的descriptor对象，后面会用到
                descriptor = root;
                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom( descriptorData, new Descriptors.FileDescriptor[] {

        }, assigner );

        internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get( 0 );
        internal_static_com_renvivex_swstclient_model_ResolutionBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable( internal_static_com_renvivex_swstclient_model_ResolutionBody_descriptor, new String[] { "ScreenWidth", "ScreenHeight",
        } );
    }
}

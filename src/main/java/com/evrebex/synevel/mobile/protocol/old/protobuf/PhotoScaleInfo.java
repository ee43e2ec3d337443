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

public final class PhotoScaleInfo {
   private static final Descriptors.Descriptor internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor;
   private static GeneratedMessage.FieldAccessorTable internal_static_com_renvivex_swstclient_model_ScaleBody_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   static {
      String[] descriptorData = new String[]{"\n\u0014photoscaleinfo.proto\u0012\u001acom.seewo.swstclient.model\"M\n\tScaleBody\u0012\u000f\n\u0007CenterX\u0018\u0001 \u0001(\u0001\u0012\u000f\n\u0007CenterY\u0018\u0002 \u0001(\u0001\u0012\r\n\u0005scale\u0018\u0003 \u0001(\u0001\u0012\u000f\n\u0007imageId\u0018\u0004 \u0001(\tB5\n#com.seewo.swstclient.model.protobufB\u000ePhotoScaleInfo"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            PhotoScaleInfo.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_com_renvivex_swstclient_model_ScaleBody_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor, new String[]{"CenterX", "CenterY", "Scale", "ImageId"});
   }

   private PhotoScaleInfo() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
   }

   public interface ScaleBodyOrBuilder extends MessageOrBuilder {
      boolean hasCenterX();

      double getCenterX();

      boolean hasCenterY();

      double getCenterY();

      boolean hasScale();

      double getScale();

      boolean hasImageId();

      String getImageId();

      ByteString getImageIdBytes();
   }

   public static final class ScaleBody extends GeneratedMessage implements PhotoScaleInfo.ScaleBodyOrBuilder {
      public static final int CENTERX_FIELD_NUMBER = 1;
      private static final PhotoScaleInfo.ScaleBody defaultInstance;
      public static final int CENTERY_FIELD_NUMBER = 2;
      public static final int IMAGEID_FIELD_NUMBER = 4;
      public static final int SCALE_FIELD_NUMBER = 3;
      public static Parser<PhotoScaleInfo.ScaleBody> PARSER = new AbstractParser<PhotoScaleInfo.ScaleBody>() {
         public PhotoScaleInfo.ScaleBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new PhotoScaleInfo.ScaleBody(input, extensionRegistry);
         }
      };
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      private double centerX_;
      private double centerY_;
      private Object imageId_;
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private double scale_;
      private final UnknownFieldSet unknownFields;

      static {
         defaultInstance = new PhotoScaleInfo.ScaleBody(true);
         defaultInstance.initFields();
      }

      private ScaleBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.initFields();
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

         boolean done;
         try {
            done = false;

            while(!done) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 9:
                  this.bitField0_ |= 1;
                  this.centerX_ = input.readDouble();
                  break;
               case 17:
                  this.bitField0_ |= 2;
                  this.centerY_ = input.readDouble();
                  break;
               case 25:
                  this.bitField0_ |= 4;
                  this.scale_ = input.readDouble();
                  break;
               case 34:
                  ByteString bs = input.readBytes();
                  this.bitField0_ |= 8;
                  this.imageId_ = bs;
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }

      private ScaleBody(GeneratedMessage.Builder<?> builder) {
         super((GeneratedMessage.Builder)builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = builder.getUnknownFields();
      }

      private ScaleBody(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      public static PhotoScaleInfo.ScaleBody getDefaultInstance() {
         return defaultInstance;
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return PhotoScaleInfo.internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor;
      }

      private void initFields() {
         this.centerX_ = 0.0D;
         this.centerY_ = 0.0D;
         this.scale_ = 0.0D;
         this.imageId_ = "";
      }

      public static PhotoScaleInfo.ScaleBody.Builder newBuilder() {
         return PhotoScaleInfo.ScaleBody.Builder.create();
      }

      public static PhotoScaleInfo.ScaleBody parseDelimitedFrom(InputStream input) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseDelimitedFrom(input);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(data);
      }

      public double getCenterX() {
         return this.centerX_;
      }

      public double getCenterY() {
         return this.centerY_;
      }

      public String getImageId() {
         Object ref = this.imageId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.imageId_ = s;
            }

            return s;
         }
      }

      public ByteString getImageIdBytes() {
         Object ref = this.imageId_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.imageId_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public Parser<PhotoScaleInfo.ScaleBody> getParserForType() {
         return PARSER;
      }

      public double getScale() {
         return this.scale_;
      }

      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
               size += CodedOutputStream.computeDoubleSize(1, this.centerX_);
            }

            if ((this.bitField0_ & 2) == 2) {
               size += CodedOutputStream.computeDoubleSize(2, this.centerY_);
            }

            if ((this.bitField0_ & 4) == 4) {
               size += CodedOutputStream.computeDoubleSize(3, this.scale_);
            }

            if ((this.bitField0_ & 8) == 8) {
               size += CodedOutputStream.computeBytesSize(4, this.getImageIdBytes());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public boolean hasCenterX() {
         return (this.bitField0_ & 1) == 1;
      }

      public boolean hasCenterY() {
         return (this.bitField0_ & 2) == 2;
      }

      public boolean hasImageId() {
         return (this.bitField0_ & 8) == 8;
      }

      public boolean hasScale() {
         return (this.bitField0_ & 4) == 4;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return PhotoScaleInfo.internal_static_com_renvivex_swstclient_model_ScaleBody_fieldAccessorTable.ensureFieldAccessorsInitialized(PhotoScaleInfo.ScaleBody.class, PhotoScaleInfo.ScaleBody.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      protected Object writeReplace() throws ObjectStreamException {
         return super.writeReplace();
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if ((this.bitField0_ & 1) == 1) {
            output.writeDouble(1, this.centerX_);
         }

         if ((this.bitField0_ & 2) == 2) {
            output.writeDouble(2, this.centerY_);
         }

         if ((this.bitField0_ & 4) == 4) {
            output.writeDouble(3, this.scale_);
         }

         if ((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getImageIdBytes());
         }

         this.getUnknownFields().writeTo(output);
      }

      public static PhotoScaleInfo.ScaleBody.Builder newBuilder(PhotoScaleInfo.ScaleBody prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public static PhotoScaleInfo.ScaleBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseDelimitedFrom(input, extensionRegistry);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(data, extensionRegistry);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(data);
      }

      public PhotoScaleInfo.ScaleBody getDefaultInstanceForType() {
         return defaultInstance;
      }

      public PhotoScaleInfo.ScaleBody.Builder toBuilder() {
         return newBuilder(this);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(data, extensionRegistry);
      }

      public PhotoScaleInfo.ScaleBody.Builder newBuilderForType() {
         return newBuilder();
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(InputStream input) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(input);
      }

      protected PhotoScaleInfo.ScaleBody.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
         return new PhotoScaleInfo.ScaleBody.Builder(parent);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(input, extensionRegistry);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(CodedInputStream input) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(input);
      }

      public static PhotoScaleInfo.ScaleBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (PhotoScaleInfo.ScaleBody)PARSER.parseFrom(input, extensionRegistry);
      }

      public static final class Builder extends GeneratedMessage.Builder<PhotoScaleInfo.ScaleBody.Builder> implements PhotoScaleInfo.ScaleBodyOrBuilder {
         private int bitField0_;
         private double centerX_;
         private double centerY_;
         private Object imageId_;
         private double scale_;

         private Builder() {
            this.imageId_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            this.imageId_ = "";
            this.maybeForceBuilderInitialization();
         }

         private static PhotoScaleInfo.ScaleBody.Builder create() {
            return new PhotoScaleInfo.ScaleBody.Builder();
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return PhotoScaleInfo.internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor;
         }

         private void maybeForceBuilderInitialization() {
         }

         public PhotoScaleInfo.ScaleBody build() {
            PhotoScaleInfo.ScaleBody result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public PhotoScaleInfo.ScaleBody buildPartial() {
            PhotoScaleInfo.ScaleBody result = new PhotoScaleInfo.ScaleBody(this);
            int fromBitField0 = this.bitField0_;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) == 1) {
               toBitField0 |= 1;
            }

            result.centerX_ = this.centerX_;
            if ((fromBitField0 & 2) == 2) {
               toBitField0 |= 2;
            }

            result.centerY_ = this.centerY_;
            if ((fromBitField0 & 4) == 4) {
               toBitField0 |= 4;
            }

            result.scale_ = this.scale_;
            if ((fromBitField0 & 8) == 8) {
               toBitField0 |= 8;
            }

            result.imageId_ = this.imageId_;
            result.bitField0_ = toBitField0;
            this.onBuilt();
            return result;
         }

         public PhotoScaleInfo.ScaleBody getDefaultInstanceForType() {
            return PhotoScaleInfo.ScaleBody.getDefaultInstance();
         }

         public PhotoScaleInfo.ScaleBody.Builder clear() {
            super.clear();
            this.centerX_ = 0.0D;
            this.bitField0_ &= -2;
            this.centerY_ = 0.0D;
            this.bitField0_ &= -3;
            this.scale_ = 0.0D;
            this.bitField0_ &= -5;
            this.imageId_ = "";
            this.bitField0_ &= -9;
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder clearCenterX() {
            this.bitField0_ &= -2;
            this.centerX_ = 0.0D;
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder clearCenterY() {
            this.bitField0_ &= -3;
            this.centerY_ = 0.0D;
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder clearImageId() {
            this.bitField0_ &= -9;
            this.imageId_ = PhotoScaleInfo.ScaleBody.getDefaultInstance().getImageId();
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder clearScale() {
            this.bitField0_ &= -5;
            this.scale_ = 0.0D;
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder clone() {
            return create().mergeFrom(this.buildPartial());
         }

         public double getCenterX() {
            return this.centerX_;
         }

         public double getCenterY() {
            return this.centerY_;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return PhotoScaleInfo.internal_static_com_renvivex_swstclient_model_ScaleBody_descriptor;
         }

         public String getImageId() {
            Object ref = this.imageId_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if (bs.isValidUtf8()) {
                  this.imageId_ = s;
               }

               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getImageIdBytes() {
            Object ref = this.imageId_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.imageId_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public double getScale() {
            return this.scale_;
         }

         public boolean hasCenterX() {
            return (this.bitField0_ & 1) == 1;
         }

         public boolean hasCenterY() {
            return (this.bitField0_ & 2) == 2;
         }

         public boolean hasImageId() {
            return (this.bitField0_ & 8) == 8;
         }

         public boolean hasScale() {
            return (this.bitField0_ & 4) == 4;
         }

         protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PhotoScaleInfo.internal_static_com_renvivex_swstclient_model_ScaleBody_fieldAccessorTable.ensureFieldAccessorsInitialized(PhotoScaleInfo.ScaleBody.class, PhotoScaleInfo.ScaleBody.Builder.class);
         }

         public final boolean isInitialized() {
            return true;
         }

         public PhotoScaleInfo.ScaleBody.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PhotoScaleInfo.ScaleBody parsedMessage = null;

            try {
               parsedMessage = (PhotoScaleInfo.ScaleBody)PhotoScaleInfo.ScaleBody.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (PhotoScaleInfo.ScaleBody)e.getUnfinishedMessage();
               throw e;
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder mergeFrom(Message other) {
            if (other instanceof PhotoScaleInfo.ScaleBody) {
               return this.mergeFrom((PhotoScaleInfo.ScaleBody)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public PhotoScaleInfo.ScaleBody.Builder mergeFrom(PhotoScaleInfo.ScaleBody other) {
            if (other == PhotoScaleInfo.ScaleBody.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasCenterX()) {
                  this.setCenterX(other.getCenterX());
               }

               if (other.hasCenterY()) {
                  this.setCenterY(other.getCenterY());
               }

               if (other.hasScale()) {
                  this.setScale(other.getScale());
               }

               if (other.hasImageId()) {
                  this.bitField0_ |= 8;
                  this.imageId_ = other.imageId_;
                  this.onChanged();
               }

               this.mergeUnknownFields(other.getUnknownFields());
               return this;
            }
         }

         public PhotoScaleInfo.ScaleBody.Builder setCenterX(double value) {
            this.bitField0_ |= 1;
            this.centerX_ = value;
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder setCenterY(double value) {
            this.bitField0_ |= 2;
            this.centerY_ = value;
            this.onChanged();
            return this;
         }

         public PhotoScaleInfo.ScaleBody.Builder setImageId(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.imageId_ = value;
               this.onChanged();
               return this;
            }
         }

         public PhotoScaleInfo.ScaleBody.Builder setImageIdBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 8;
               this.imageId_ = value;
               this.onChanged();
               return this;
            }
         }

         public PhotoScaleInfo.ScaleBody.Builder setScale(double value) {
            this.bitField0_ |= 4;
            this.scale_ = value;
            this.onChanged();
            return this;
         }
      }
   }
}

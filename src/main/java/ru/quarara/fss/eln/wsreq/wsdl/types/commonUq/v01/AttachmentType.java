/*
 * Holds one attached file as a MIME type, an extension, a size and the raw bytes, and describes to
 * Apache Axis how those four fields map to XML elements so the bean can travel in SOAP messages.
 * Axis takes the mapping from the static typeDesc through getTypeDesc, getSerializer and
 * getDeserializer. The bean serializer and deserializer then move values through the public
 * getters and setters. equals and hashCode work field by field, and each keeps its own
 * per-instance guard so a re-entrant call returns at once instead of recursing.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01;

/**
 * Вложенный файл.
 */
public class AttachmentType  implements java.io.Serializable {
    /**
     * Stored exactly as given; nothing in this class checks it against ext or content.
     */
    private String mimeType;

    private String ext;

    /**
     * Arbitrary-precision whole number matching xsd:integer, so a size past the long range still
     * fits; nothing ties it to content.length.
     */
    private java.math.BigInteger size;

    /**
     * Raw file bytes, written to XML as base64 text and decoded back to bytes on read, per the
     * mapping in the static block.
     */
    private byte[] content;

    /**
     * Leaves every field null; the bean deserializer needs a no-argument constructor to create the
     * object before filling it through the setters.
     */
    public AttachmentType() {
    }

    /**
     * Stores all four values with no null or consistency checks, and keeps the caller's byte array
     * by reference, so later writes into that array show through here.
     */
    public AttachmentType(
           String mimeType,
           String ext,
           java.math.BigInteger size,
           byte[] content) {
           this.mimeType = mimeType;
           this.ext = ext;
           this.size = size;
           this.content = content;
    }


    /**
     * Gets the mimeType value for this AttachmentType.
     * 
     * @return mimeType
     */
    public String getMimeType() {
        return mimeType;
    }


    /**
     * Sets the mimeType value for this AttachmentType.
     * 
     * @param mimeType
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    /**
     * Gets the ext value for this AttachmentType.
     * 
     * @return ext
     */
    public String getExt() {
        return ext;
    }


    /**
     * Sets the ext value for this AttachmentType.
     * 
     * @param ext
     */
    public void setExt(String ext) {
        this.ext = ext;
    }


    /**
     * Gets the size value for this AttachmentType.
     * 
     * @return size
     */
    public java.math.BigInteger getSize() {
        return size;
    }


    /**
     * Sets the size value for this AttachmentType.
     * 
     * @param size
     */
    public void setSize(java.math.BigInteger size) {
        this.size = size;
    }


    /**
     * Gets the content value for this AttachmentType.
     * 
     * @return content
     */
    public byte[] getContent() {
        // Returns the stored array itself, so a caller that writes into it changes this
        // attachment.
        return content;
    }


    /**
     * Sets the content value for this AttachmentType.
     * 
     * @param content
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    /**
     * Holds the object being compared while equals runs and null otherwise; a nested call back
     * into this instance sees it and answers by identity instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so two threads comparing the same instance cannot overwrite each other's guard
     * value.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AttachmentType)) return false;
        AttachmentType other = (AttachmentType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entrant case: a comparison on this instance is already under way, so it returns true
        // only for that same object, which stops a reference cycle from looping.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field must be null on both sides or equal by its own equals, and the chain stops at
        // the first mismatch.
        _equals = true && 
            ((this.mimeType==null && other.getMimeType()==null) || 
             (this.mimeType!=null &&
              this.mimeType.equals(other.getMimeType()))) && 
            ((this.ext==null && other.getExt()==null) || 
             (this.ext!=null &&
              this.ext.equals(other.getExt()))) && 
            ((this.size==null && other.getSize()==null) || 
             (this.size!=null &&
              this.size.equals(other.getSize()))) && 
            ((this.content==null && other.getContent()==null) || 
             (this.content!=null &&
              this.content.equals(other.getContent())));
        // Clears the guard so the next top-level call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs; a re-entrant call during that time returns 0 rather than
     * looping.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so all-null fields give 1 and mimeType
        // "a" with the rest null gives 1 + 97 = 98; the sum wraps on int overflow and ignores
        // which field held which value.
        int _hashCode = 1;
        if (getMimeType() != null) {
            _hashCode += getMimeType().hashCode();
        }
        if (getExt() != null) {
            _hashCode += getExt().hashCode();
        }
        if (getSize() != null) {
            _hashCode += getSize().hashCode();
        }
        if (getContent() != null) {
            _hashCode += getContent().hashCode();
        }
        // Reset so later calls compute the full value again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AttachmentType.class, true);

    static {
        // Names the schema type this class maps to, in the same namespace as the element names
        // below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "AttachmentType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mimeType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "mimeType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Not nillable, and with no setMinOccurs call it keeps the descriptor's default occurrence
        // instead of being marked optional with zero as the address fields are.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ext");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "ext"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("size");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "size"));
        // xsd:integer is the schema counterpart of the BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("content");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "content"));
        // base64Binary is how the byte array travels as text inside the XML.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // One static descriptor shared by every instance, so a change to it affects how all
        // attachments are mapped.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new bean serializer on each call, bound to the static typeDesc so the elements
        // follow the mapping set up above.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Mirror of getSerializer for reading: the deserializer uses the same typeDesc to match
        // incoming elements to fields.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * A request bean with four properties: an int interactionType, a recipientId string, an optional
 * messageDate and a nested SystemInfo bean. equals and hashCode cover all four, and the SystemInfo
 * comparison and hash are delegated to that bean's own methods. The static block maps each
 * property to an element in the sedo namespace, and messageDate is the only one marked minOccurs
 * 0. The shared TypeDesc feeds getTypeDesc and the bean serializer and deserializer factories.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * Запрос количества сообщений для получателя (на дату формирования партии, если она задана).
 */
public class GetCntMessageRequest  implements java.io.Serializable {
    /**
     * A primitive, so it is never null and is 0 after the no-argument constructor.
     */
    private int interactionType;

    private String recipientId;

    /**
     * Mapped below to xs:date with minOccurs 0, so it may be null when the element is absent.
     */
    private java.util.Date messageDate;

    /**
     * A nested bean whose equals and hashCode are called from this class's equals and hashCode.
     */
    private SystemInfo systemInfo;

    public GetCntMessageRequest() {
    }

    /**
     * Stores every reference as given. The Date is the caller's own mutable object, so later
     * changes to it show up in this request.
     */
    public GetCntMessageRequest(
           int interactionType,
           String recipientId,
           java.util.Date messageDate,
           SystemInfo systemInfo) {
           this.interactionType = interactionType;
           this.recipientId = recipientId;
           this.messageDate = messageDate;
           this.systemInfo = systemInfo;
    }


    /**
     * Gets the interactionType value for this GetCntMessageRequest.
     * 
     * @return interactionType
     */
    public int getInteractionType() {
        return interactionType;
    }


    /**
     * Sets the interactionType value for this GetCntMessageRequest.
     * 
     * @param interactionType
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }


    /**
     * Gets the recipientId value for this GetCntMessageRequest.
     * 
     * @return recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }


    /**
     * Sets the recipientId value for this GetCntMessageRequest.
     * 
     * @param recipientId
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }


    /**
     * Gets the messageDate value for this GetCntMessageRequest.
     * 
     * @return messageDate
     */
    public java.util.Date getMessageDate() {
        // Returns the stored Date itself, so mutating it changes this request's equality and hash.
        return messageDate;
    }


    /**
     * Sets the messageDate value for this GetCntMessageRequest.
     * 
     * @param messageDate
     */
    public void setMessageDate(java.util.Date messageDate) {
        this.messageDate = messageDate;
    }


    /**
     * Gets the systemInfo value for this GetCntMessageRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this GetCntMessageRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Holds the other object during a comparison. If SystemInfo's equals leads back to this
     * instance, the nested call answers by identity instead of looping.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetCntMessageRequest)) return false;
        GetCntMessageRequest other = (GetCntMessageRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only on re-entry: true just for the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // interactionType is compared with ==, and the three references use a null-safe equals in
        // which both-null matches. All four must match. Example: interactionType 1 on both sides
        // with the same recipientId and SystemInfo, but messageDate set on one side and null on
        // the other, gives false.
        _equals = true && 
            this.interactionType == other.getInteractionType() && 
            ((this.recipientId==null && other.getRecipientId()==null) || 
             (this.recipientId!=null &&
              this.recipientId.equals(other.getRecipientId()))) && 
            ((this.messageDate==null && other.getMessageDate()==null) || 
             (this.messageDate!=null &&
              this.messageDate.equals(other.getMessageDate()))) && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call, for example through SystemInfo.hashCode, returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, adds interactionType directly, then adds each non-null field's hash, with
        // int wraparound. Example: interactionType 3 with all three references null gives 4.
        // Negative interaction types lower the sum.
        int _hashCode = 1;
        _hashCode += getInteractionType();
        if (getRecipientId() != null) {
            _hashCode += getRecipientId().hashCode();
        }
        if (getMessageDate() != null) {
            _hashCode += getMessageDate().hashCode();
        }
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetCntMessageRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "GetCntMessageRequest"));
        // Each ElementDesc links a bean property to its sedo-namespace element name and schema
        // type. All four are marked not nillable.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("interactionType");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "interactionType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipientId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "recipientId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("messageDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "messageDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        // Only messageDate gets minOccurs 0, so it is the one element that may be left out of the
        // XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "systemInfo"));
        // Typed as SystemInfo in the sedo namespace rather than an XML Schema built-in type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "SystemInfo"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and each call builds a new serializer over the shared typeDesc.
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
        // A fresh BeanDeserializer per call, bound to the same static typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

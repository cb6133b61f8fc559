/*
 * A request bean with four properties: an int interactionType, a recipientId string, a uuid string
 * and a nested SystemInfo bean. equals and hashCode combine all four, and the SystemInfo part is
 * delegated to that bean's own methods. The static block maps each property to a sedo-namespace
 * element, and none of them is given minOccurs 0. The shared TypeDesc backs getTypeDesc and both
 * bean (de)serializer factories.
 */
package ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01;

/**
 * Запрос одного сообщения по его UUID.
 */
public class GetMessageRequest  implements java.io.Serializable {
    /**
     * A primitive that defaults to 0 under the no-argument constructor and can never be null.
     */
    private int interactionType;

    private String recipientId;

    /**
     * Held as a plain string, and no format is checked here.
     */
    private String uuid;

    /**
     * A nested bean used by equals and hashCode through its own methods.
     */
    private SystemInfo systemInfo;

    public GetMessageRequest() {
    }

    /**
     * Assigns the four arguments directly, and null references are accepted.
     */
    public GetMessageRequest(
           int interactionType,
           String recipientId,
           String uuid,
           SystemInfo systemInfo) {
           this.interactionType = interactionType;
           this.recipientId = recipientId;
           this.uuid = uuid;
           this.systemInfo = systemInfo;
    }


    /**
     * Gets the interactionType value for this GetMessageRequest.
     * 
     * @return interactionType
     */
    public int getInteractionType() {
        return interactionType;
    }


    /**
     * Sets the interactionType value for this GetMessageRequest.
     * 
     * @param interactionType
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }


    /**
     * Gets the recipientId value for this GetMessageRequest.
     * 
     * @return recipientId
     */
    public String getRecipientId() {
        return recipientId;
    }


    /**
     * Sets the recipientId value for this GetMessageRequest.
     * 
     * @param recipientId
     */
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }


    /**
     * Gets the uuid value for this GetMessageRequest.
     * 
     * @return uuid
     */
    public String getUuid() {
        return uuid;
    }


    /**
     * Sets the uuid value for this GetMessageRequest.
     * 
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Gets the systemInfo value for this GetMessageRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this GetMessageRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Records the object under comparison, so a call that re-enters equals on this instance, for
     * example through SystemInfo, answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetMessageRequest)) return false;
        GetMessageRequest other = (GetMessageRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Only on re-entry: true when obj is the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // interactionType must be equal by ==, and recipientId, uuid and systemInfo each match
        // when both are null or when this side equals the other's. Example: equal fields except
        // uuid "a" against "b" gives false.
        _equals = true && 
            this.interactionType == other.getInteractionType() && 
            ((this.recipientId==null && other.getRecipientId()==null) || 
             (this.recipientId!=null &&
              this.recipientId.equals(other.getRecipientId()))) && 
            ((this.uuid==null && other.getUuid()==null) || 
             (this.uuid!=null &&
              this.uuid.equals(other.getUuid()))) && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested hashCode call on this instance returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // 1 plus interactionType plus the hash of each non-null reference, with int wraparound.
        // Example: interactionType 2 and everything else null gives 3. The sum does not depend on
        // which string field holds which value.
        int _hashCode = 1;
        _hashCode += getInteractionType();
        if (getRecipientId() != null) {
            _hashCode += getRecipientId().hashCode();
        }
        if (getUuid() != null) {
            _hashCode += getUuid().hashCode();
        }
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetMessageRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "GetMessageRequest"));
        // Element descriptions in the sedo namespace, all marked not nillable. interactionType is
        // mapped to xs:int.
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
        // uuid maps to a plain xs:string element, with no pattern recorded here.
        elemField.setFieldName("uuid");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "uuid"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/sedo/v01", "systemInfo"));
        // systemInfo is typed as the sedo-namespace SystemInfo type, not an XML Schema built-in
        // type.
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
        // mechType is ignored, and each call returns a new serializer bound to the shared
        // typeDesc.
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
        // A new BeanDeserializer per call over the same static typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Describes one newborn with four optional values as a Serializable bean, which Apache Axis maps
 * to the newbornInfo XML type. gender uses the dicGender type from the basetypes namespace. weight
 * and height are boxed Integers sent as xsd:int, and deathReason is free text. equals and hashCode
 * compare and hash all four fields, with per-instance guards against recursion in cyclic graphs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A newborn of ticket 2.
 */
public class NewbornInfo  implements java.io.Serializable {
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender gender;

    /**
     * Boxed, so an absent weight stays null rather than 0. A null weight and a weight of 0 are
     * unequal in equals.
     */
    private java.lang.Integer weight;

    /**
     * Boxed like weight, so null means not given. equals compares it by value through
     * Integer.equals.
     */
    private java.lang.Integer height;

    private java.lang.String deathReason;

    public NewbornInfo() {
    }


    /**
     * Gets the gender value for this NewbornInfo.
     * 
     * @return gender
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender getGender() {
        return gender;
    }


    /**
     * Sets the gender value for this NewbornInfo.
     * 
     * @param gender
     */
    public void setGender(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender gender) {
        this.gender = gender;
    }


    /**
     * Gets the weight value for this NewbornInfo.
     * 
     * @return weight
     */
    public java.lang.Integer getWeight() {
        return weight;
    }


    /**
     * Sets the weight value for this NewbornInfo.
     * 
     * @param weight
     */
    public void setWeight(java.lang.Integer weight) {
        this.weight = weight;
    }


    /**
     * Gets the height value for this NewbornInfo.
     * 
     * @return height
     */
    public java.lang.Integer getHeight() {
        return height;
    }


    /**
     * Sets the height value for this NewbornInfo.
     * 
     * @param height
     */
    public void setHeight(java.lang.Integer height) {
        this.height = height;
    }


    /**
     * Gets the deathReason value for this NewbornInfo.
     * 
     * @return deathReason
     */
    public java.lang.String getDeathReason() {
        return deathReason;
    }


    /**
     * Sets the deathReason value for this NewbornInfo.
     * 
     * @param deathReason
     */
    public void setDeathReason(java.lang.String deathReason) {
        this.deathReason = deathReason;
    }

    /**
     * Records the object under comparison while equals runs on this bean, and is null otherwise.
     * It is read by the re-entry check below.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NewbornInfo)) return false;
        NewbornInfo other = (NewbornInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call that reaches this bean during a running comparison answers by identity
        // instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each pair matches when both are null, or when this side is non-null and equal to the
        // other. For example, weight 3500 against 3500 passes, and 3500 against null fails.
        _equals = true && 
            ((this.gender==null && other.getGender()==null) || 
             (this.gender!=null &&
              this.gender.equals(other.getGender()))) &&
            ((this.weight==null && other.getWeight()==null) || 
             (this.weight!=null &&
              this.weight.equals(other.getWeight()))) &&
            ((this.height==null && other.getHeight()==null) || 
             (this.height!=null &&
              this.height.equals(other.getHeight()))) &&
            ((this.deathReason==null && other.getDeathReason()==null) || 
             (this.deathReason!=null &&
              this.deathReason.equals(other.getDeathReason())));
        // Reset so that the next comparison runs field by field.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call adds 0 instead of recursing through a cycle.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash. Integer.hashCode is the value itself,
        // so weight 3500 and height 50, with the other fields null, give 1 + 3500 + 50 = 3551.
        // Swapping the two numbers gives the same result.
        int _hashCode = 1;
        if (getGender() != null) {
            _hashCode += getGender().hashCode();
        }
        if (getWeight() != null) {
            _hashCode += getWeight().hashCode();
        }
        if (getHeight() != null) {
            _hashCode += getHeight().hashCode();
        }
        if (getDeathReason() != null) {
            _hashCode += getDeathReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NewbornInfo.class, true);

    static {
        // Binds the class to newbornInfo in the ers namespace. gender uses a basetypes type, and
        // the other elements use XML Schema types.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "newbornInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("gender");
        elemField.setXmlName(new javax.xml.namespace.QName("", "gender"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicGender"));
        // minOccurs 0 lets the element be absent, which matches a null property.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("weight");
        elemField.setXmlName(new javax.xml.namespace.QName("", "weight"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("height");
        elemField.setXmlName(new javax.xml.namespace.QName("", "height"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deathReason");
        elemField.setXmlName(new javax.xml.namespace.QName("", "deathReason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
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
        // Each call builds a new BeanSerializer driven by the shared typeDesc. mechType is not
        // used.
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
        // Each call builds a new BeanDeserializer that uses the same typeDesc to map elements onto
        // setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

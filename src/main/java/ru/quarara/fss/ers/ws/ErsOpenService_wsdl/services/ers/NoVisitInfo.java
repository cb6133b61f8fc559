/*
 * Records a missed visit as two optional Boolean flags and a date kept as text, in a Serializable
 * bean that Apache Axis maps to the noVisitInfo XML type. Each Boolean has three states: null,
 * true or false. noVisitInfoDate is sent as xsd:string, not xsd:date, so this class neither parses
 * nor checks it. equals and hashCode cover all three fields, with per-instance guards against
 * recursion.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A missed consultation visit.
 */
public class NoVisitInfo  implements java.io.Serializable {
    /**
     * Boxed, so null means the element was absent. equals treats null, true and false as three
     * distinct values.
     */
    private java.lang.Boolean isNoVisitInfo;

    /**
     * Kept as a String and compared by exact text in equals. Two spellings of the same day are
     * therefore unequal.
     */
    private java.lang.String noVisitInfoDate;

    private java.lang.Boolean isNotActual;

    public NoVisitInfo() {
    }


    /**
     * Gets the isNoVisitInfo value for this NoVisitInfo.
     * 
     * @return isNoVisitInfo
     */
    public java.lang.Boolean getIsNoVisitInfo() {
        return isNoVisitInfo;
    }


    /**
     * Sets the isNoVisitInfo value for this NoVisitInfo.
     * 
     * @param isNoVisitInfo
     */
    public void setIsNoVisitInfo(java.lang.Boolean isNoVisitInfo) {
        this.isNoVisitInfo = isNoVisitInfo;
    }


    /**
     * Gets the noVisitInfoDate value for this NoVisitInfo.
     * 
     * @return noVisitInfoDate
     */
    public java.lang.String getNoVisitInfoDate() {
        return noVisitInfoDate;
    }


    /**
     * Sets the noVisitInfoDate value for this NoVisitInfo.
     * 
     * @param noVisitInfoDate
     */
    public void setNoVisitInfoDate(java.lang.String noVisitInfoDate) {
        this.noVisitInfoDate = noVisitInfoDate;
    }


    /**
     * Gets the isNotActual value for this NoVisitInfo.
     * 
     * @return isNotActual
     */
    public java.lang.Boolean getIsNotActual() {
        return isNotActual;
    }


    /**
     * Sets the isNotActual value for this NoVisitInfo.
     * 
     * @param isNotActual
     */
    public void setIsNotActual(java.lang.Boolean isNotActual) {
        this.isNotActual = isNotActual;
    }

    /**
     * Holds the object under comparison during equals, and null otherwise, so that a cyclic call
     * back in can stop.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NoVisitInfo)) return false;
        NoVisitInfo other = (NoVisitInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is already running on this bean, this returns true only for the same
        // object again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A pair matches when both values are null, or when this side is non-null and equal to the
        // other. For example, isNotActual true against null fails.
        _equals = true && 
            ((this.isNoVisitInfo==null && other.getIsNoVisitInfo()==null) || 
             (this.isNoVisitInfo!=null &&
              this.isNoVisitInfo.equals(other.getIsNoVisitInfo()))) &&
            ((this.noVisitInfoDate==null && other.getNoVisitInfoDate()==null) || 
             (this.noVisitInfoDate!=null &&
              this.noVisitInfoDate.equals(other.getNoVisitInfoDate()))) &&
            ((this.isNotActual==null && other.getIsNotActual()==null) || 
             (this.isNotActual!=null &&
              this.isNotActual.equals(other.getIsNotActual())));
        // Reset so that later calls compare field by field.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call adds 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash. Boolean.hashCode gives 1231 for true
        // and 1237 for false, so isNoVisitInfo true, isNotActual false and a null date give 1 +
        // 1231 + 1237 = 2469. Swapping the two flags gives the same value.
        int _hashCode = 1;
        if (getIsNoVisitInfo() != null) {
            _hashCode += getIsNoVisitInfo().hashCode();
        }
        if (getNoVisitInfoDate() != null) {
            _hashCode += getNoVisitInfoDate().hashCode();
        }
        if (getIsNotActual() != null) {
            _hashCode += getIsNotActual().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NoVisitInfo.class, true);

    static {
        // Binds the class to noVisitInfo in the ers namespace, with one unqualified element per
        // property.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "noVisitInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isNoVisitInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isNoVisitInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // minOccurs 0 lets the element be missing, which leaves the Boolean null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noVisitInfoDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "noVisitInfoDate"));
        // Typed as xsd:string, so the date text passes through without any date conversion.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isNotActual");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isNotActual"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Returns a new BeanSerializer on each call, using the shared typeDesc. mechType is not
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
        // Returns a new BeanDeserializer on each call. It fills the three properties through their
        // setters using the element names in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

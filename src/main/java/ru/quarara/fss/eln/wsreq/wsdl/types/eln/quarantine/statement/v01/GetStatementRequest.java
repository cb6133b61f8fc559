/*
 * Carries lpuOgrn, statementCode and methodCompress as a request bean and describes them for
 * Apache Axis so it can be written to and read from XML. Only lpuOgrn is registered without a
 * minOccurs override; the other two are marked minOccurs 0, so their elements may be left out. The
 * static factories hand out a BeanSerializer and BeanDeserializer that use the shared typeDesc.
 * equals and hashCode cover all three strings, with per-instance re-entry guards.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Запрос заявления (следующего необработанного, если код не задан).
 */
public class GetStatementRequest  implements java.io.Serializable {
    private String lpuOgrn;

    private String statementCode;

    private String methodCompress;

    public GetStatementRequest() {
    }

    /**
     * Assigns the three strings in the order lpuOgrn, statementCode, methodCompress; all are
     * Strings, so swapped arguments still compile.
     */
    public GetStatementRequest(
           String lpuOgrn,
           String statementCode,
           String methodCompress) {
           this.lpuOgrn = lpuOgrn;
           this.statementCode = statementCode;
           this.methodCompress = methodCompress;
    }


    /**
     * Gets the lpuOgrn value for this GetStatementRequest.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this GetStatementRequest.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the statementCode value for this GetStatementRequest.
     * 
     * @return statementCode
     */
    public String getStatementCode() {
        return statementCode;
    }


    /**
     * Sets the statementCode value for this GetStatementRequest.
     * 
     * @param statementCode
     */
    public void setStatementCode(String statementCode) {
        this.statementCode = statementCode;
    }


    /**
     * Gets the methodCompress value for this GetStatementRequest.
     * 
     * @return methodCompress
     */
    public String getMethodCompress() {
        return methodCompress;
    }


    /**
     * Sets the methodCompress value for this GetStatementRequest.
     * 
     * @param methodCompress
     */
    public void setMethodCompress(String methodCompress) {
        this.methodCompress = methodCompress;
    }

    /**
     * Holds the object being compared during equals and is reset to null before the method
     * returns. A nested call on this instance therefore returns true only for that same object
     * rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetStatementRequest)) return false;
        GetStatementRequest other = (GetStatementRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields are compared in the order lpuOgrn, statementCode, methodCompress, stopping at the
        // first mismatch. A pair matches when both are null or this side's value equals the
        // other's, so null against a value is unequal.
        _equals = true && 
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn()))) && 
            ((this.statementCode==null && other.getStatementCode()==null) || 
             (this.statementCode!=null &&
              this.statementCode.equals(other.getStatementCode()))) && 
            ((this.methodCompress==null && other.getMethodCompress()==null) || 
             (this.methodCompress!=null &&
              this.methodCompress.equals(other.getMethodCompress())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs; a nested call sees it and returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the hash of each non-null field: lpuOgrn "A" (65) and statementCode
        // "B" (66) with methodCompress null give 1 + 65 + 66 = 132.
        int _hashCode = 1;
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        if (getStatementCode() != null) {
            _hashCode += getStatementCode().hashCode();
        }
        if (getMethodCompress() != null) {
            _hashCode += getMethodCompress().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetStatementRequest.class, true);

    static {
        // Runs once when the class loads and registers the three elements as non-nillable
        // xsd:string values in the same namespace as the type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetStatementRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lpuOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lpuOgrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statementCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "statementCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 marks statementCode as optional in the XML, unlike lpuOgrn above, which
        // keeps the default.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("methodCompress");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "methodCompress"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // methodCompress is optional in the same way as statementCode.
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
        // mechType plays no part; each call makes a new BeanSerializer over the shared typeDesc.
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
        // Reading mirrors writing: a new BeanDeserializer over the same typeDesc, which fills
        // fields through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

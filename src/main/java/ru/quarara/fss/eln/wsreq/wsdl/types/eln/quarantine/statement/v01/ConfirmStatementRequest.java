/*
 * Carries three strings, lpuOgrn, statementCode and lnCode, as one request bean that Apache Axis
 * can turn into XML and back. Callers fill it through the three-argument constructor or the
 * setters. The BeanSerializer and BeanDeserializer from the static factory methods then move
 * values through the getters and setters, guided by the one typeDesc built when the class loads.
 * equals and hashCode work by value over all three fields, each holding this instance's lock and
 * guarded by a per-instance flag against re-entry.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Подтверждение заявления номером ЛН.
 */
public class ConfirmStatementRequest  implements java.io.Serializable {
    private String lpuOgrn;

    private String statementCode;

    private String lnCode;

    /**
     * Leaves every field null; bean deserialization creates the instance through this public
     * no-argument constructor and then fills it through the setters.
     */
    public ConfirmStatementRequest() {
    }

    public ConfirmStatementRequest(
           String lpuOgrn,
           String statementCode,
           String lnCode) {
           this.lpuOgrn = lpuOgrn;
           this.statementCode = statementCode;
           this.lnCode = lnCode;
    }


    /**
     * Gets the lpuOgrn value for this ConfirmStatementRequest.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this ConfirmStatementRequest.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the statementCode value for this ConfirmStatementRequest.
     * 
     * @return statementCode
     */
    public String getStatementCode() {
        return statementCode;
    }


    /**
     * Sets the statementCode value for this ConfirmStatementRequest.
     * 
     * @param statementCode
     */
    public void setStatementCode(String statementCode) {
        this.statementCode = statementCode;
    }


    /**
     * Gets the lnCode value for this ConfirmStatementRequest.
     * 
     * @return lnCode
     */
    public String getLnCode() {
        return lnCode;
    }


    /**
     * Sets the lnCode value for this ConfirmStatementRequest.
     * 
     * @param lnCode
     */
    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }

    /**
     * Holds the object under comparison while equals runs and is reset to null before it returns,
     * so a nested call back into equals on this instance answers by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConfirmStatementRequest)) return false;
        ConfirmStatementRequest other = (ConfirmStatementRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call during a running comparison returns true only when it is asked about the
        // very object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field pair matches when both are null or when this side's String.equals holds; a
        // null on one side and a value on the other fails, and the first mismatch stops the rest
        // from being read.
        _equals = true && 
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn()))) && 
            ((this.statementCode==null && other.getStatementCode()==null) || 
             (this.statementCode!=null &&
              this.statementCode.equals(other.getStatementCode()))) && 
            ((this.lnCode==null && other.getLnCode()==null) || 
             (this.lnCode!=null &&
              this.lnCode.equals(other.getLnCode())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs, so a nested call on this instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field: lpuOgrn "A" (hash 65) with the
        // other fields null gives 66, and all-null fields give 1. The plain sum does not depend on
        // which field holds a value, and int addition wraps on overflow.
        int _hashCode = 1;
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        if (getStatementCode() != null) {
            _hashCode += getStatementCode().hashCode();
        }
        if (getLnCode() != null) {
            _hashCode += getLnCode().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfirmStatementRequest.class, true);

    static {
        // Runs once at class load: names the XML type, then registers one element per bean
        // property, each an xsd:string in the same namespace and not nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "ConfirmStatementRequest"));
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
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lnCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is not used; each call returns a new BeanSerializer for the given Java and XML
        // types, driven by the shared typeDesc.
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
        // Reading mirrors writing: a new BeanDeserializer over the same typeDesc on every call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

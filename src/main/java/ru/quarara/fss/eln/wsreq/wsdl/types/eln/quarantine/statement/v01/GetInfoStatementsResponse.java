/*
 * Holds the reply to a list request as an array of InfoStatementListTypeInfoStatement items and
 * describes it for Apache Axis. Axis writes the array as repeated infoStatement elements inside a
 * statements element. The shared typeDesc and the BeanSerializer and BeanDeserializer from the
 * static factories drive that mapping through getStatements and setStatements. equals compares the
 * arrays element by element and hashCode sums element hashes, each with a per-instance re-entry
 * guard.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Список заявлений.
 */
public class GetInfoStatementsResponse  implements java.io.Serializable {
    /**
     * Stays null when the optional statements element is missing from the XML, since the
     * no-argument constructor leaves it unset.
     */
    private InfoStatementListTypeInfoStatement[] statements;

    public GetInfoStatementsResponse() {
    }

    public GetInfoStatementsResponse(
           InfoStatementListTypeInfoStatement[] statements) {
           this.statements = statements;
    }


    /**
     * Gets the statements value for this GetInfoStatementsResponse.
     * 
     * @return statements
     */
    public InfoStatementListTypeInfoStatement[] getStatements() {
        return statements;
    }


    /**
     * Sets the statements value for this GetInfoStatementsResponse.
     * 
     * @param statements
     */
    public void setStatements(InfoStatementListTypeInfoStatement[] statements) {
        this.statements = statements;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetInfoStatementsResponse)) return false;
        GetInfoStatementsResponse other = (GetInfoStatementsResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // java.util.Arrays.equals requires the same length and elements that are pairwise equal,
        // in order, by their own equals. This array null with the other empty, or the reverse, is
        // not equal.
        _equals = true && 
            ((this.statements==null && other.getStatements()==null) || 
             (this.statements!=null &&
              java.util.Arrays.equals(this.statements, other.getStatements())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the hash of each non-null, non-array element, reading the array through reflection.
        // Elements with hashes 10 and 20 plus a null entry give 1 + 10 + 20 = 31, while null and
        // empty arrays both give 1, and reordering elements leaves the sum unchanged.
        int _hashCode = 1;
        if (getStatements() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getStatements());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getStatements(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetInfoStatementsResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statements");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "statements"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">InfoStatementListType>infoStatement"));
        // minOccurs 0 lets the statements element be left out entirely; the item QName names each
        // array entry infoStatement.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setItemQName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "infoStatement"));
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
        // mechType is not used; each call returns a new serializer bound to the shared typeDesc,
        // and getDeserializer below does the same for reading.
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Wraps the row array of the list-by-date reply, the object held in the data field of
 * FileOperationsLnUserGetLNListByDateOut. Axis maps it under the anonymous XML type that the reply
 * class names for that field, and writes each array element as a ROW item of the
 * outRowsetLNListbyDate element. Equality compares the arrays element by element, the hash sums
 * the element hashes, and both use the same re-entry guards as the enclosing reply.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * Rows found by getLNListByDate.
 */
public class FileOperationsLnUserGetLNListByDateOutData  implements java.io.Serializable {
    /**
     * May be null or empty; the two states are unequal under equals, yet both hash to 1.
     */
    private ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbyDate[] outRowsetLNListbyDate;

    public FileOperationsLnUserGetLNListByDateOutData() {
    }

    public FileOperationsLnUserGetLNListByDateOutData(
           ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbyDate[] outRowsetLNListbyDate) {
           this.outRowsetLNListbyDate = outRowsetLNListbyDate;
    }


    /**
     * Gets the outRowsetLNListbyDate value for this FileOperationsLnUserGetLNListByDateOutData.
     * 
     * @return outRowsetLNListbyDate
     */
    public ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbyDate[] getOutRowsetLNListbyDate() {
        return outRowsetLNListbyDate;
    }


    /**
     * Sets the outRowsetLNListbyDate value for this FileOperationsLnUserGetLNListByDateOutData.
     * 
     * @param outRowsetLNListbyDate
     */
    public void setOutRowsetLNListbyDate(ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbyDate[] outRowsetLNListbyDate) {
        this.outRowsetLNListbyDate = outRowsetLNListbyDate;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FileOperationsLnUserGetLNListByDateOutData)) return false;
        FileOperationsLnUserGetLNListByDateOutData other = (FileOperationsLnUserGetLNListByDateOutData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry during a cyclic comparison, the answer is true only for the object already
        // under comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals needs equal length and pairwise equal elements in the same order, so the
        // same rows in another order make the beans unequal.
        _equals = true && 
            ((this.outRowsetLNListbyDate==null && other.getOutRowsetLNListbyDate()==null) || 
             (this.outRowsetLNListbyDate!=null &&
              java.util.Arrays.equals(this.outRowsetLNListbyDate, other.getOutRowsetLNListbyDate())));
        // Cleared so that later calls compare the arrays in full again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entered call adds 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getOutRowsetLNListbyDate() != null) {
            // Adds the hash of each non-null, non-array element to 1; two rows hashing to 5 and 7
            // give 13, in either order.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getOutRowsetLNListbyDate());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getOutRowsetLNListbyDate(), i);
                // Null slots and nested arrays add nothing to the sum.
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
        new org.apache.axis.description.TypeDesc(FileOperationsLnUserGetLNListByDateOutData.class, true);

    static {
        // Must equal the QName FileOperationsLnUserGetLNListByDateOut gives its data element, or
        // that element would not map to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", ">FileOperationsLnUserGetLNListByDateOut>data"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("outRowsetLNListbyDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "outRowsetLNListbyDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbyDate"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array element is written and read as a ROW element inside outRowsetLNListbyDate.
        elemField.setItemQName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "ROW"));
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
        // A new BeanSerializer per call, reading the shared typeDesc; mechType is not used.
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
        // A new BeanDeserializer per call, built from the same typeDesc as the serializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

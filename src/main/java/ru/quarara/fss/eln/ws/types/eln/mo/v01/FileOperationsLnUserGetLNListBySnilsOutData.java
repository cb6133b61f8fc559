/*
 * Wraps the row array of the list-by-SNILS reply, the object stored in the data field of
 * FileOperationsLnUserGetLNListBySnilsOut. Its XML type is the anonymous type that the reply names
 * for that field, and each array element travels as a ROW item of the outRowsetLNListbySnils
 * element. equals compares the arrays element by element in order, while hashCode sums element
 * hashes, both behind the same re-entry guards as the reply bean.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * Rows found by getLNListBySnils.
 */
public class FileOperationsLnUserGetLNListBySnilsOutData  implements java.io.Serializable {
    /**
     * Null and an empty array differ under equals but both give a hash of 1.
     */
    private ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbySnils[] outRowsetLNListbySnils;

    public FileOperationsLnUserGetLNListBySnilsOutData() {
    }

    public FileOperationsLnUserGetLNListBySnilsOutData(
           ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbySnils[] outRowsetLNListbySnils) {
           this.outRowsetLNListbySnils = outRowsetLNListbySnils;
    }


    /**
     * Gets the outRowsetLNListbySnils value for this FileOperationsLnUserGetLNListBySnilsOutData.
     * 
     * @return outRowsetLNListbySnils
     */
    public ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbySnils[] getOutRowsetLNListbySnils() {
        return outRowsetLNListbySnils;
    }


    /**
     * Sets the outRowsetLNListbySnils value for this FileOperationsLnUserGetLNListBySnilsOutData.
     * 
     * @param outRowsetLNListbySnils
     */
    public void setOutRowsetLNListbySnils(ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbySnils[] outRowsetLNListbySnils) {
        this.outRowsetLNListbySnils = outRowsetLNListbySnils;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FileOperationsLnUserGetLNListBySnilsOutData)) return false;
        FileOperationsLnUserGetLNListBySnilsOutData other = (FileOperationsLnUserGetLNListBySnilsOutData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during a cyclic comparison returns true only for the object already being
        // compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires the same length and equal elements at each index, so reordered
        // rows make the beans unequal.
        _equals = true && 
            ((this.outRowsetLNListbySnils==null && other.getOutRowsetLNListbySnils()==null) || 
             (this.outRowsetLNListbySnils!=null &&
              java.util.Arrays.equals(this.outRowsetLNListbySnils, other.getOutRowsetLNListbySnils())));
        // Cleared so the next call compares the arrays again in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entered call adds 0 rather than recursing.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Sums the hashes of the non-null, non-array elements onto 1, so the result ignores order;
        // rows hashing to 3 and 4 give 8.
        if (getOutRowsetLNListbySnils() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getOutRowsetLNListbySnils());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getOutRowsetLNListbySnils(), i);
                // Null entries and nested arrays are skipped.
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
        new org.apache.axis.description.TypeDesc(FileOperationsLnUserGetLNListBySnilsOutData.class, true);

    static {
        // Must stay equal to the QName FileOperationsLnUserGetLNListBySnilsOut uses for its data
        // element, or that element would not map here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", ">FileOperationsLnUserGetLNListBySnilsOut>data"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("outRowsetLNListbySnils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "outRowsetLNListbySnils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbySnils"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Array items are written and read as ROW elements inside outRowsetLNListbySnils.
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
        // A new BeanSerializer per call over the shared typeDesc; mechType is unused.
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
        // A new BeanDeserializer per call, built from the same typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

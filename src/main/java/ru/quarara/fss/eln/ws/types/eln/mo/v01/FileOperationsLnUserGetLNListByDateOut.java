/*
 * Holds the reply of the list-by-date operation as a serializable bean with four fields: a request
 * identifier, an integer status, a message text and a nested data object carrying the result rows.
 * Apache Axis turns it to and from XML through the static TypeDesc, which the static block fills
 * with one element description per field. The BeanSerializer and BeanDeserializer returned by the
 * two factory methods both read that same metadata. equals and hashCode cover all four fields, and
 * per-instance flags stop a comparison or hash that loops back to this object from recursing
 * forever.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * Result of getLNListByDate: request id, status (1 = success), message and the rows found.
 */
public class FileOperationsLnUserGetLNListByDateOut  implements java.io.Serializable {
    private String requestId;

    /**
     * A primitive, so a bean built with the no-argument constructor reports 0 until setStatus
     * runs, and unlike the other three fields it can never be null.
     */
    private int status;

    private String mess;

    /**
     * Its XML type is the anonymous data type that FileOperationsLnUserGetLNListByDateOutData
     * declares for itself, so the two classes must keep that QName in step.
     */
    private ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOutData data;

    public FileOperationsLnUserGetLNListByDateOut() {
    }

    /**
     * Stores each argument as given, without checks; null is accepted for the three object fields.
     */
    public FileOperationsLnUserGetLNListByDateOut(
           String requestId,
           int status,
           String mess,
           ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOutData data) {
           this.requestId = requestId;
           this.status = status;
           this.mess = mess;
           this.data = data;
    }


    /**
     * Gets the requestId value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @return requestId
     */
    public String getRequestId() {
        return requestId;
    }


    /**
     * Sets the requestId value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @param requestId
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    /**
     * Gets the status value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @return status
     */
    public int getStatus() {
        return status;
    }


    /**
     * Sets the status value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Gets the mess value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @return mess
     */
    public String getMess() {
        return mess;
    }


    /**
     * Sets the mess value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @param mess
     */
    public void setMess(String mess) {
        this.mess = mess;
    }


    /**
     * Gets the data value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @return data
     */
    public ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOutData getData() {
        return data;
    }


    /**
     * Sets the data value for this FileOperationsLnUserGetLNListByDateOut.
     * 
     * @param data
     */
    public void setData(ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOutData data) {
        this.data = data;
    }

    /**
     * Holds the object under comparison while equals runs and is cleared when it ends; a non-null
     * value means equals has been re-entered on this instance.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FileOperationsLnUserGetLNListByDateOut)) return false;
        FileOperationsLnUserGetLNListByDateOut other = (FileOperationsLnUserGetLNListByDateOut) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry, equality is reported only for the very object already being compared, which
        // breaks a reference cycle instead of walking it again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A pair of object fields matches when both are null, or when this side is non-null and
        // equals the other side; status is compared with ==. The chain stops at the first
        // mismatch.
        _equals = true && 
            ((this.requestId==null && other.getRequestId()==null) || 
             (this.requestId!=null &&
              this.requestId.equals(other.getRequestId()))) &&
            this.status == other.getStatus() &&
            ((this.mess==null && other.getMess()==null) || 
             (this.mess!=null &&
              this.mess.equals(other.getMess()))) &&
            ((this.data==null && other.getData()==null) || 
             (this.data!=null &&
              this.data.equals(other.getData())));
        // Reset so the next top-level call compares the fields again rather than taking the
        // re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entered call contributes 0, so a reference cycle ends instead of overflowing
            // the stack.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the status plus the hashes of the non-null fields, wrapping on int
        // overflow; for example, status 1 with every other field null gives 2.
        int _hashCode = 1;
        if (getRequestId() != null) {
            _hashCode += getRequestId().hashCode();
        }
        _hashCode += getStatus();
        if (getMess() != null) {
            _hashCode += getMess().hashCode();
        }
        if (getData() != null) {
            _hashCode += getData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FileOperationsLnUserGetLNListByDateOut.class, true);

    static {
        // Static initializers run in source order, so typeDesc has already been built by the
        // initializer above when this block runs.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "FileOperationsLnUserGetLNListByDateOut"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestId");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "requestId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the requestId element be missing from the XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "status"));
        // Unlike the other three elements, status is not given minOccurs 0.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("mess");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "mess"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("data");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "data"));
        // Uses the same QName that FileOperationsLnUserGetLNListByDateOutData sets as its own XML
        // type, which is how the nested data element is matched to that class.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", ">FileOperationsLnUserGetLNListByDateOut>data"));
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
        // Builds a new BeanSerializer on each call, driven by the shared typeDesc; mechType is not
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
        // Mirrors getSerializer: a fresh BeanDeserializer per call that fills a bean of _javaType
        // from the elements described in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

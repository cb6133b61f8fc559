/*
 * Holds one document attached to a statement as an array of attachments and maps it to and from
 * XML through Apache Axis. The static block builds a single TypeDesc for the files element, and
 * getSerializer and getDeserializer give that same description to a new bean serializer or
 * deserializer on each call. equals and hashCode compare and hash the array element by element.
 * Each of them uses a per-instance flag so that a call re-entered during the same computation
 * returns early instead of recursing.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Документ, приложенный к заявлению.
 */
public class QuarantineStatementLpuTypeDocumentsDocument  implements java.io.Serializable {
    /**
     * May be null. The element is optional and repeatable, so a null array, an empty array and a
     * filled array are all possible states.
     */
    private ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType[] files;

    public QuarantineStatementLpuTypeDocumentsDocument() {
    }

    public QuarantineStatementLpuTypeDocumentsDocument(
           ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType[] files) {
           // Keeps the caller's array itself, not a copy, so later changes the caller makes to it
           // show up here.
           this.files = files;
    }


    /**
     * Gets the files value for this QuarantineStatementLpuTypeDocumentsDocument.
     * 
     * @return files
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType[] getFiles() {
        return files;
    }


    /**
     * Sets the files value for this QuarantineStatementLpuTypeDocumentsDocument.
     * 
     * @param files
     */
    public void setFiles(ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType[] files) {
        this.files = files;
    }

    /**
     * Throws NullPointerException when files is null and ArrayIndexOutOfBoundsException when i is
     * outside 0..length-1.
     */
    public ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType getFiles(int i) {
        return this.files[i];
    }

    /**
     * Replaces an existing slot only and never grows the array, so an array of enough length must
     * be set first.
     */
    public void setFiles(int i, ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType _value) {
        this.files[i] = _value;
    }

    /**
     * Holds the object being compared while equals runs. If equals is re-entered on this instance,
     * it returns true only for that same object, which stops endless recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof QuarantineStatementLpuTypeDocumentsDocument)) return false;
        QuarantineStatementLpuTypeDocumentsDocument other = (QuarantineStatementLpuTypeDocumentsDocument) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null array matches only a null array. Otherwise Arrays.equals needs the same length
        // and pairwise equal elements in the same order, so a null array and an empty array
        // differ.
        _equals = true && 
            ((this.files==null && other.getFiles()==null) || 
             (this.files!=null &&
              java.util.Arrays.equals(this.files, other.getFiles())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getFiles() != null) {
            // Starts at 1 and adds each element's hash, skipping null and nested-array elements,
            // so element hashes 5 and 7 give 13. The sum ignores order, while equals does not.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getFiles());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFiles(), i);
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
        new org.apache.axis.description.TypeDesc(QuarantineStatementLpuTypeDocumentsDocument.class, true);

    static {
        // The '>'-separated local name marks the anonymous type of document nested inside
        // documents of QuarantineStatementLpuType.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">>QuarantineStatementLpuType>documents>document"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("files");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "files"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/commonUq/v01", "AttachmentType"));
        // Minimum 0 with an unbounded maximum lets the files element be absent or repeated.
        // Because it is not nillable, no xsi:nil entries are expected.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description built above, shared by every serializer and
        // deserializer this class creates.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call builds a new BeanSerializer over the shared typeDesc.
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
        // Reads elements into a bean using the same shared field description as the serializer.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

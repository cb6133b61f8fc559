/*
 * Request bean that pairs a string with a nested file object. Apache Axis maps it to the named
 * PrParseFilelnlpuElement XML type. The static TypeDesc maps ogrn to an xsd:string element and
 * maps the Java property PXmlFile to the element pXmlFile, which has a nested anonymous type. Both
 * elements are nillable. equals and hashCode combine the two fields null-safely and leave the
 * nested object's part to that object's own equals and hashCode.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * Request for prParseFilelnlpu: the organisation identifier plus the file of sick-leave rows.
 */
public class PrParseFilelnlpuElement  implements Serializable {
    private String ogrn;

    /**
     * Held by reference; because the nested object's equals and hashCode are part of this
     * object's, changing it after this request is placed in a hash-based collection changes this
     * request's hash.
     */
    private PrParseFilelnlpuElementPXmlFile pXmlFile;

    public PrParseFilelnlpuElement() {
    }

    public PrParseFilelnlpuElement(
           String ogrn,
           PrParseFilelnlpuElementPXmlFile pXmlFile) {
           this.ogrn = ogrn;
           this.pXmlFile = pXmlFile;
    }


    /**
     * Gets the ogrn value for this PrParseFilelnlpuElement.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this PrParseFilelnlpuElement.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the pXmlFile value for this PrParseFilelnlpuElement.
     * 
     * @return pXmlFile
     */
    public PrParseFilelnlpuElementPXmlFile getPXmlFile() {
        return pXmlFile;
    }


    /**
     * Sets the pXmlFile value for this PrParseFilelnlpuElement.
     * 
     * @param pXmlFile
     */
    public void setPXmlFile(PrParseFilelnlpuElementPXmlFile pXmlFile) {
        this.pXmlFile = pXmlFile;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof PrParseFilelnlpuElement)) return false;
        PrParseFilelnlpuElement other = (PrParseFilelnlpuElement) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // ogrn is compared with String.equals, and pXmlFile through
        // PrParseFilelnlpuElementPXmlFile.equals, which has its own re-entry guard; a null on only
        // one side makes the result false.
        _equals = true && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) &&
            ((this.pXmlFile==null && other.getPXmlFile()==null) || 
             (this.pXmlFile!=null &&
              this.pXmlFile.equals(other.getPXmlFile())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part, so a request with both fields null hashes to 1.
        int _hashCode = 1;
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getPXmlFile() != null) {
            _hashCode += getPXmlFile().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(PrParseFilelnlpuElement.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFilelnlpuElement"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // nillable true lets a null ogrn be written as an element marked xsi:nil instead of being
        // left out; the same holds for pXmlFile below.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        // The field name is the bean property name taken from getPXmlFile and setPXmlFile;
        // java.beans leaves "PXmlFile" capitalised because its first two letters are upper case,
        // while the XML element is still named pXmlFile.
        elemField.setFieldName("PXmlFile");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "pXmlFile"));
        // This type name must match the one that PrParseFilelnlpuElementPXmlFile registers for
        // itself, or that class will not be used for the element.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">PrParseFilelnlpuElement>pXmlFile"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        return
          new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           QName _xmlType) {
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

/*
 * Request bean for prParseFileNumberslpu that pairs an ogrn string with a pXmlNumFile holder. The
 * static TypeDesc maps both properties to elements of the service namespace and is handed to the
 * bean serializer and deserializer. equals and hashCode follow the same recursion-guard pattern as
 * INFOROWSETROW.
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

public class PrParseFileNumberslpuElement  implements Serializable {
    private String ogrn;

    private PrParseFileNumberslpuElementPXmlNumFile pXmlNumFile;

    public PrParseFileNumberslpuElement() {
    }

    /**
     * Stores both arguments as given; either may be null.
     */
    public PrParseFileNumberslpuElement(
           String ogrn,
           PrParseFileNumberslpuElementPXmlNumFile pXmlNumFile) {
           this.ogrn = ogrn;
           this.pXmlNumFile = pXmlNumFile;
    }


    /**
     * Gets the ogrn value for this PrParseFileNumberslpuElement.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this PrParseFileNumberslpuElement.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the pXmlNumFile value for this PrParseFileNumberslpuElement.
     * 
     * @return pXmlNumFile
     */
    public PrParseFileNumberslpuElementPXmlNumFile getPXmlNumFile() {
        return pXmlNumFile;
    }


    /**
     * Sets the pXmlNumFile value for this PrParseFileNumberslpuElement.
     * 
     * @param pXmlNumFile
     */
    public void setPXmlNumFile(PrParseFileNumberslpuElementPXmlNumFile pXmlNumFile) {
        this.pXmlNumFile = pXmlNumFile;
    }

    /**
     * Set to the other object during a comparison, so a re-entrant equals on the same pair returns
     * an identity result instead of looping.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof PrParseFileNumberslpuElement)) return false;
        PrParseFileNumberslpuElement other = (PrParseFileNumberslpuElement) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two requests are equal when ogrn and pXmlNumFile each match, where null matches only
        // null.
        _equals = ((ogrn == null && other.getOgrn() == null) || 
             (ogrn != null && 
              ogrn.equals(other.getOgrn())))
            &&
        ((pXmlNumFile == null && other.getPXmlNumFile() == null)
            ||
        (pXmlNumFile!=null && 
         pXmlNumFile.equals(other.getPXmlNumFile())));


        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * The flag makes a nested call, made while this instance is being hashed, return 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field hash, so with both fields null the result is 1.
        int _hashCode = 1;
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getPXmlNumFile() != null)
            _hashCode += getPXmlNumFile().hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(PrParseFileNumberslpuElement.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFileNumberslpuElement"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // ogrn is declared non-nillable, while pXmlNumFile below may be sent as xsi:nil.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        // The field name is PXmlNumFile rather than the Java field name pXmlNumFile, because
        // Introspector keeps the property name from getPXmlNumFile as it is when its first two
        // letters are capitals; the XML element keeps the lower-case pXmlNumFile.
        elemField.setFieldName("PXmlNumFile");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "pXmlNumFile"));
        // The '>'-separated name refers to the anonymous type of pXmlNumFile declared inside
        // PrParseFileNumberslpuElement.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">PrParseFileNumberslpuElement>pXmlNumFile"));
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
        // mechType is ignored; every call returns a fresh BeanSerializer bound to the shared
        // typeDesc.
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
        // The same applies on the reading side: each call returns a new BeanDeserializer driven by
        // typeDesc.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

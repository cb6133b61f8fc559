/*
 * Wraps an array of strings so that Apache Axis can write and read it as a single DATA element.
 * The static TypeDesc describes that one property, and getSerializer and getDeserializer build
 * bean serializers and deserializers over it. equals compares the arrays element by element.
 * hashCode sums the element hashes. Both run behind per-instance guards against re-entry.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;


/**
 * The numbers file of prParseFileNumberslpu: the returned numbers, each in an LNNum element.
 */
public class PrParseFileNumberslpuElementPXmlNumFile  implements Serializable {
    /**
     * The array is stored and returned by reference, so changes a caller makes to it after setDATA
     * show up in this object, in equals and in hashCode.
     */
    private String[] DATA;

    public PrParseFileNumberslpuElementPXmlNumFile() {
    }

    public PrParseFileNumberslpuElementPXmlNumFile(
           String[] DATA) {
           this.DATA = DATA;
    }


    /**
     * Gets the DATA value for this PrParseFileNumberslpuElementPXmlNumFile.
     * 
     * @return DATA
     */
    public String[] getDATA() {
        return DATA;
    }


    /**
     * Sets the DATA value for this PrParseFileNumberslpuElementPXmlNumFile.
     * 
     * @param DATA
     */
    public void setDATA(String[] DATA) {
        this.DATA = DATA;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof PrParseFileNumberslpuElementPXmlNumFile)) return false;
        PrParseFileNumberslpuElementPXmlNumFile other = (PrParseFileNumberslpuElementPXmlNumFile) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals needs equal lengths and pairwise equal elements, with a null element
        // matching only null; {"1","2"} equals {"1","2"} but not {"2","1"}, and an empty array
        // equals only another empty array.
        _equals = true && 
            ((this.DATA==null && other.getDATA()==null) || 
             (this.DATA!=null &&
              Arrays.equals(this.DATA, other.getDATA())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null element's hash to 1, so element order does not change the result:
        // {"A","B"} and {"B","A"} both give 1 + 65 + 66 = 132, even though equals tells them
        // apart. Null elements add nothing.
        int _hashCode = 1;
        if (getDATA() != null) {
            for (int i=0;
                 i<Array.getLength(getDATA());
                 i++) {
                Object obj = Array.get(getDATA(), i);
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
    private static TypeDesc typeDesc =
        new TypeDesc(PrParseFileNumberslpuElementPXmlNumFile.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">PrParseFileNumberslpuElement>pXmlNumFile"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("DATA");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DATA"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        // No minOccurs is set, so the DATA element keeps the default of one occurrence;
        // setItemQName gives each array item its own element name inside DATA.
        elemField.setNillable(false);
        elemField.setItemQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LNNum"));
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

/*
 * Holds the list of numbers from a getExistingLNNumRange reply as a String array and describes it
 * to Axis as a repeated LNNum string element. Each LNNum element in the XML becomes one array
 * entry, through the unbounded maxOccurs set in the static initializer. equals compares the arrays
 * element by element, while hashCode sums the element hashes. As a result, two arrays holding the
 * same strings in a different order hash alike but are not equal.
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
 * Sick-leave numbers given by getExistingLNNumRange.
 */
public class FileOperationsLnUser_getExistingLNNumRange_OutDATA  implements Serializable {
    /**
     * May be null when the reply lists no numbers, because minOccurs is 0.
     */
    private String[] LNNum;

    public FileOperationsLnUser_getExistingLNNumRange_OutDATA() {
    }

    public FileOperationsLnUser_getExistingLNNumRange_OutDATA(
           String[] LNNum) {
           this.LNNum = LNNum;
    }


    /**
     * Gets the LNNum value for this FileOperationsLnUser_getExistingLNNumRange_OutDATA.
     * 
     * @return LNNum
     */
    public String[] getLNNum() {
        return LNNum;
    }


    /**
     * Sets the LNNum value for this FileOperationsLnUser_getExistingLNNumRange_OutDATA.
     * 
     * @param LNNum
     */
    public void setLNNum(String[] LNNum) {
        this.LNNum = LNNum;
    }

    /**
     * Indexes the array directly, so it throws NullPointerException if the array is null and
     * ArrayIndexOutOfBoundsException for an index outside 0..length-1.
     */
    public String getLNNum(int i) {
        return this.LNNum[i];
    }

    /**
     * Only replaces an existing slot and never grows the array, so the array must already be set
     * and long enough.
     */
    public void setLNNum(int i, String _value) {
        this.LNNum[i] = _value;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof FileOperationsLnUser_getExistingLNNumRange_OutDATA)) return false;
        FileOperationsLnUser_getExistingLNNumRange_OutDATA other = (FileOperationsLnUser_getExistingLNNumRange_OutDATA) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null arrays are equal; Arrays.equals needs the same length and pairwise equal
        // entries in the same order, so {"a","b"} and {"b","a"} differ.
        _equals = true && 
            ((this.LNNum==null && other.getLNNum()==null) || 
             (this.LNNum!=null &&
              Arrays.equals(this.LNNum, other.getLNNum())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null, non-array entry: {"a","b"} gives 1 + 97
        // + 98 = 196, and {"b","a"} gives the same. Null entries add nothing, and the sum wraps on
        // int overflow.
        int _hashCode = 1;
        if (getLNNum() != null) {
            for (int i=0;
                 i<Array.getLength(getLNNum());
                 i++) {
                Object obj = Array.get(getLNNum(), i);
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
        new TypeDesc(FileOperationsLnUser_getExistingLNNumRange_OutDATA.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getExistingLNNumRange_Out>DATA"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("LNNum");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "LNNum"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Unbounded maxOccurs makes LNNum a repeated element that maps onto the String array.
        elemField.setMaxOccursUnbounded(true);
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

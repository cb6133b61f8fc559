/*
 * Holds the ERROR entries of one INFO row as an array, and lets Axis read and write the repeated
 * ERROR elements through the static typeDesc. That descriptor names the type nested under an INFO
 * row and marks ERROR as optional and unbounded, so a row may carry no errors at all. Whole-array
 * and indexed accessors share the array without copying it. equals compares entries in order and
 * hashCode sums their hashes, each guarded against re-entry on the same instance.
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
 * Errors found in one row of the sent file.
 */
public class INFOROWSETROWERRORS  implements Serializable {
    /**
     * Null when no ERROR element is present; an empty array is also possible when set directly.
     */
    private INFOROWSETROWERRORSERROR[] ERROR;

    public INFOROWSETROWERRORS() {
    }

    public INFOROWSETROWERRORS(
           INFOROWSETROWERRORSERROR[] ERROR) {
           // Stores the caller's array itself, so later writes to it show through this object.
           this.ERROR = ERROR;
    }


    /**
     * Gets the ERROR value for this INFOROWSETROWERRORS.
     * 
     * @return ERROR
     */
    public INFOROWSETROWERRORSERROR[] getERROR() {
        // Returns the internal array, so changes to its entries change this object.
        return ERROR;
    }


    /**
     * Sets the ERROR value for this INFOROWSETROWERRORS.
     * 
     * @param ERROR
     */
    public void setERROR(INFOROWSETROWERRORSERROR[] ERROR) {
        this.ERROR = ERROR;
    }

    /**
     * Reads one error directly. It throws NullPointerException with no array set, and
     * ArrayIndexOutOfBoundsException for i outside 0 to length minus 1.
     */
    public INFOROWSETROWERRORSERROR getERROR(int i) {
        return this.ERROR[i];
    }

    /**
     * Replaces one entry in place without resizing, so an array long enough must be set first
     * through setERROR(INFOROWSETROWERRORSERROR[]).
     */
    public void setERROR(int i, INFOROWSETROWERRORSERROR _value) {
        this.ERROR[i] = _value;
    }

    /**
     * Holds the object under comparison; a nested equals call on this instance returns true only
     * for that same object, and the field is cleared before returning.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof INFOROWSETROWERRORS)) return false;
        INFOROWSETROWERRORS other = (INFOROWSETROWERRORS) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares lengths and then each pair of errors in order, so a different
        // order is unequal; a null array equals only a null array.
        _equals = true && 
            ((this.ERROR==null && other.getERROR()==null) || 
             (this.ERROR!=null &&
              Arrays.equals(this.ERROR, other.getERROR())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums from 1 the hashes of non-null, non-array entries, so the order of errors does not
        // matter: hashes 10 and 20 give 31. A null array and an empty one both give 1.
        int _hashCode = 1;
        if (getERROR() != null) {
            for (int i=0;
                 i<Array.getLength(getERROR());
                 i++) {
                Object obj = Array.get(getERROR(), i);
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
        new TypeDesc(INFOROWSETROWERRORS.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>INFO>ROWSET>ROW>ERRORS"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("ERROR");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ERROR"));
        // ERROR may appear zero or more times and is not nillable. Its XML type is nested one
        // level below this type's own.
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>>INFO>ROWSET>ROW>ERRORS>ERROR"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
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
        // mechType is not used; each call builds a new BeanSerializer that shares the static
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
        // Builds a BeanDeserializer on the same descriptor; Axis creates the bean through the
        // public no-argument constructor.
        return
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}

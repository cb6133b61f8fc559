/*
 * Carries the reply to a getExistingLNNumRange call: the WSResult status fields plus an optional
 * DATA block with the returned numbers, and the Axis metadata that maps it to SOAP XML. The static
 * initializer registers DATA as an optional, non-nillable child element. The serializer and
 * deserializer factories both read that same TypeDesc to move values through getDATA and setDATA.
 * equals and hashCode combine the WSResult result with DATA and guard against re-entry on cyclic
 * object graphs.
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
 * Result of getExistingLNNumRange.
 */
public class FileOperationsLnUser_getExistingLNNumRange_Out  extends WSResult implements Serializable {
    /**
     * Null when the response carries no DATA element, because the schema lets it be absent.
     */
    private FileOperationsLnUser_getExistingLNNumRange_OutDATA DATA;

    public FileOperationsLnUser_getExistingLNNumRange_Out() {
    }

    public FileOperationsLnUser_getExistingLNNumRange_Out(
           String REQUEST_ID,
           int STATUS,
           String MESS,
           INFO INFO,
           FileOperationsLnUser_getExistingLNNumRange_OutDATA DATA) {
        super(
            REQUEST_ID,
            STATUS,
            MESS,
            INFO);
           this.DATA = DATA;
    }


    /**
     * Gets the DATA value for this FileOperationsLnUser_getExistingLNNumRange_Out.
     * 
     * @return DATA
     */
    public FileOperationsLnUser_getExistingLNNumRange_OutDATA getDATA() {
        return DATA;
    }


    /**
     * Sets the DATA value for this FileOperationsLnUser_getExistingLNNumRange_Out.
     * 
     * @param DATA
     */
    public void setDATA(FileOperationsLnUser_getExistingLNNumRange_OutDATA DATA) {
        this.DATA = DATA;
    }

    /**
     * Marks the argument of an equals call in progress, so a nested call through a cycle only
     * checks identity against it. It is cleared before returning.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof FileOperationsLnUser_getExistingLNNumRange_Out)) return false;
        FileOperationsLnUser_getExistingLNNumRange_Out other = (FileOperationsLnUser_getExistingLNNumRange_Out) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null DATA values count as equal; otherwise DATA.equals decides, and for the DATA
        // type that compares the number arrays element by element.
        _equals = super.equals(obj) && 
            ((this.DATA==null && other.getDATA()==null) || 
             (this.DATA!=null &&
              this.DATA.equals(other.getDATA())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Adds DATA's hash to the WSResult hash and leaves it unchanged when DATA is null; int
        // overflow just wraps.
        if (getDATA() != null) {
            _hashCode += getDATA().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(FileOperationsLnUser_getExistingLNNumRange_Out.class, true);

    static {
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getExistingLNNumRange_Out"));
        // minOccurs 0 lets a reply leave DATA out, and nillable false means the element is not
        // declared nillable.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("DATA");
        elemField.setXmlName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "DATA"));
        elemField.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getExistingLNNumRange_Out>DATA"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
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
        // mechType is not used; every serializer is built from the shared typeDesc, so fields
        // added there are picked up in both directions.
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

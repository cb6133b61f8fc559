/*
 * Defines the service's declared fault type: an AxisFault subclass with no fields of its own. Axis
 * can use its TypeDesc and bean serializer factories to map it to the SOAPException XML type.
 * writeDetails serializes the exception into the fault detail under a given name. Because there
 * are no fields, equals accepts any instance of the class and hashCode is fixed.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Fault of the file-operations service; the stub throws it when a SOAP fault carries a
 * SOAPException detail, any other fault stays an AxisFault.
 */
public class SOAPException  extends AxisFault  implements Serializable {
    /**
     * Creates the fault with AxisFault's default state; the deserializer needs this no-argument
     * form.
     */
    public SOAPException() {
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof SOAPException)) return false;
        SOAPException other = (SOAPException) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // No fields are declared here, so any two SOAPException instances compare equal; inherited
        // message and detail are ignored.
        _equals = true;
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Always 1, which is consistent with equals treating all instances as equal.
        int _hashCode = 1;
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(SOAPException.class, true);

    static {
        // Only the XML type name is registered; no field descriptors follow.
        typeDesc.setXmlType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"));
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


    /**
     * Writes the exception data to the faultDetails
     */
    public void writeDetails(QName qname, SerializationContext context) throws IOException {
        // Passes this object to the serialization context under the given qname with no
        // attributes, so it is written by the serializer registered for this type.
        context.serialize(qname, null, this);
    }
}

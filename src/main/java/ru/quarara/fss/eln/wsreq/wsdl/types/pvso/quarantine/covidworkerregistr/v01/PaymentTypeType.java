/*
 * Keeps the two integer codes 1 and 2 of the XML PaymentTypeType as two shared instances for Axis.
 * Instances register themselves in a static map while the class initializes. Lookups and
 * deserialization return those instances rather than new ones, which lets equals test identity.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class PaymentTypeType implements Serializable {
   private BigInteger _value_;
   /**
    * Declared before the static block at the end of the class, so it is already a map when the
    * constructor calls put.
    */
   private static HashMap _table_ = new HashMap();

   protected PaymentTypeType(BigInteger val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   public static final BigInteger _value1 = new BigInteger("1");
   public static final BigInteger _value2 = new BigInteger("2");
   public static final PaymentTypeType value1;
   public static final PaymentTypeType value2;

   public BigInteger getValue() {
      return this._value_;
   }

   public static PaymentTypeType fromValue(BigInteger value) throws IllegalArgumentException {
      // Only the keys 1 and 2 exist, so fromValue(BigInteger.valueOf(3)) or fromValue(null) yields
      // null here and then throws.
      PaymentTypeType enumeration = (PaymentTypeType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static PaymentTypeType fromString(String value) throws IllegalArgumentException {
      try {
         return fromValue(new BigInteger(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      return obj == this;
   }

   public int hashCode() {
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   /**
    * Replaces an object read from a Java stream with the matching registered instance. Without
    * this, two deserialized copies of value1 would not be equal.
    */
   public Object readResolve() throws ObjectStreamException {
      return fromValue(this._value_);
   }

   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumSerializer(_javaType, _xmlType);
   }

   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
      // mechType is not used; the deserializer is built only from the Java class and XML type that
      // Axis passes in.
      return new EnumDeserializer(_javaType, _xmlType);
   }

   private static TypeDesc typeDesc = new TypeDesc(PaymentTypeType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "PaymentTypeType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new PaymentTypeType(_value1);
      value2 = new PaymentTypeType(_value2);
   }
}

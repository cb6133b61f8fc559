/*
 * Represents the three integer codes 1, 2 and 3 of the XML PayStateType as unique instances that
 * Axis serializes through its enumeration serializer. The constructor registers each instance in a
 * static map. Every lookup path (fromValue, fromString, readResolve) returns the registered
 * instance, so callers compare by reference.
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

public class PayStateType implements Serializable {
   private BigInteger _value_;
   private static HashMap _table_ = new HashMap();

   protected PayStateType(BigInteger val) {
      this._value_ = val;
      _table_.put(this._value_, this);
   }

   public static final BigInteger _value1 = new BigInteger("1");
   public static final BigInteger _value2 = new BigInteger("2");
   public static final BigInteger _value3 = new BigInteger("3");
   public static final PayStateType value1;
   public static final PayStateType value2;
   public static final PayStateType value3;

   public BigInteger getValue() {
      return this._value_;
   }

   public static PayStateType fromValue(BigInteger value) throws IllegalArgumentException {
      // BigInteger.equals does not depend on how the text was written, so new BigInteger("003")
      // finds value3. Codes 4 or 0 are not registered and throw.
      PayStateType enumeration = (PayStateType)_table_.get(value);
      if (enumeration == null) {
         throw new IllegalArgumentException();
      } else {
         return enumeration;
      }
   }

   public static PayStateType fromString(String value) throws IllegalArgumentException {
      try {
         // Text with a sign or leading zeros still parses, so "+2" gives value2. Non-numeric text
         // or null becomes an IllegalArgumentException without its cause.
         return fromValue(new BigInteger(value));
      } catch (Exception e) {
         throw new IllegalArgumentException();
      }
   }

   public boolean equals(Object obj) {
      return obj == this;
   }

   public int hashCode() {
      // Derived from toString so that it agrees with identity equals; value1 hashes as
      // "1".hashCode().
      return this.toString().hashCode();
   }

   public String toString() {
      return this._value_.toString();
   }

   public Object readResolve() throws ObjectStreamException {
      return fromValue(this._value_);
   }

   public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumSerializer(_javaType, _xmlType);
   }

   public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
      return new EnumDeserializer(_javaType, _xmlType);
   }

   private static TypeDesc typeDesc = new TypeDesc(PayStateType.class);

   static {
      typeDesc.setXmlType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01",
            "PayStateType"));
   }

   public static TypeDesc getTypeDesc() {
      return typeDesc;
   }

   static {
      value1 = new PayStateType(_value1);
      value2 = new PayStateType(_value2);
      value3 = new PayStateType(_value3);
   }
}

/*
 * Holds JFace Data Binding converters, each a static nested Converter subclass that declares its
 * source and target types in the constructor and maps one value in convert. Most come in pairs for
 * the two directions of a binding: an Integer 0/1 flag and Boolean, plain and masked SNILS through
 * Utils, String and BigInteger, and WPD category and subcategory codes and names through the LOV
 * dictionaries. Others only turn a Date into text or clean up strings. What a converter returns
 * for null input differs from class to class, so the choice decides whether the other side
 * receives null or an empty string.
 */
package ru.quarara.fss.common.validators;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.databinding.conversion.Converter;

import ru.quarara.fss.common.lov.DictCategoryWpdTypeLOV;
import ru.quarara.fss.common.lov.DictSubCategoryWpdTypeLOV;

public class Converters
{

	static public class IntegerToBooleanConverter extends Converter
	{
		public IntegerToBooleanConverter()
		{
			super( Integer.class, Boolean.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
				return null;

			if( fromObject instanceof Integer )
			{
				int val = ( (Integer) fromObject ).intValue();
				// Only exactly 1 gives true; 0, 2 or -1 all give false.
				return ( val == 1 ) ? true : false;
			}
			return null;

		}

	}

	static public class BooleanToIntegerConverter extends Converter
	{
		public BooleanToIntegerConverter()
		{
			super( Boolean.class, Integer.class );
		}

		@Override
		public Object convert( Object fromObject )
		{

			if( fromObject == null )
				return null;

			if( fromObject instanceof Boolean )
			{
				Boolean val = ( (Boolean) fromObject ).booleanValue();
				// true gives 1 and false gives 0, so Integer 1 survives a round trip through
				// IntegerToBooleanConverter, but 2 comes back as 0.
				return ( val == true ) ? 1 : 0;
			}
			return null;
		}

	}

	static public class SNILSToFormattedSNILSConverter extends Converter
	{
		public SNILSToFormattedSNILSConverter()
		{
			super( String.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				return null;
			}
			if( fromObject instanceof String )
			{
				// The masked form is whatever Utils.plainSnilsTOMasked produces;
				// FormattedSNILSToSNILSConverter handles the other direction.
				return Utils.plainSnilsTOMasked( (String)fromObject );
			}
			return null;
		}
	}

	static public class FormattedSNILSToSNILSConverter extends Converter
	{
		public FormattedSNILSToSNILSConverter()
		{
			super( String.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				return null;
			}
			if( fromObject instanceof String )
			{
				return Utils.maskedSnilsToPlain( (String) fromObject );
			}
			return null;
		}
	}

	static public class StringToTrimmedStringConverter extends Converter
	{
		public StringToTrimmedStringConverter()
		{
			super( String.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				// Null becomes an empty string rather than null, while a non-String still gives
				// null.
				return "";
			}
			if( fromObject instanceof String )
			{
				return ( (String) fromObject ).trim();
			}
			return null;
		}

	}
	
	static public class StringToNoExtraSpacesStringConverter extends Converter
	{
		
		/**
		 * Optional switch, consulted on every convert; null means the conversion is always
		 * applied.
		 */
		private final IConvertable convertable;
		
		public StringToNoExtraSpacesStringConverter(IConvertable convertable)
		{
			super(String.class, String.class);
			this.convertable = convertable;
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Null, a non-String or a switched-off convertable returns the input unchanged, so
			// null stays null here, unlike in StringToTrimmedStringConverter.
			if (fromObject == null || !(fromObject instanceof String) || (convertable != null && !convertable.isConvertable()))
			{
				return fromObject;
			}
			
			// Trims the ends, then collapses each run of spaces to one, so "  a   b " becomes "a
			// b"; only the space character is collapsed, and tabs inside the text stay.
			return ((String) fromObject).trim().replaceAll(" +", " ");
		}
		
	}

	static public class SimpleDateToStringConverter extends Converter
	{
		/**
		 * A single static format object serves every instance and every call; the output is a
		 * two-digit day, a two-digit month and a four-digit year, separated by dots.
		 */
		private static DateFormat format = new SimpleDateFormat( "dd.MM.yyyy" );

		public SimpleDateToStringConverter()
		{
			super( Date.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Null or a non-Date gives an empty string, so the text side never receives null from
			// this converter.
			if( fromObject == null || !( fromObject instanceof Date ) )
			{
				return "";
			}
			else
			{
				try
				{
					return format.format( fromObject );
				}
				catch( Exception ex )
				{
					// A formatting error is printed and turned into an empty string, so this
					// conversion never throws.
					ex.printStackTrace();
					return "";
				}

			}

		}

	}
	/*
	 * String to BigInteger; an empty string gives null
	 */
	static public class StringToBigIntegerConverter extends Converter
	{

		public StringToBigIntegerConverter()
		{
			super( String.class, BigInteger.class );                    
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				return null;

			}
			      
			if( fromObject instanceof String )
			{
				String str = (String) fromObject;
				// Only the empty string maps to null; any other non-numeric text, such as "12a" or
				// " 12", makes new BigInteger throw NumberFormatException out of convert.
				if (!str.isEmpty()) {
					return new BigInteger(str);
				}
				
                		
			}
			

			return null;
		}
        
    }
    
    static public class BigIntegerToStringConverter extends Converter
	{

		public BigIntegerToStringConverter()
		{
			super( BigInteger.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				return null;

			}
			      
			if( fromObject instanceof BigInteger )
            {
				// Plain decimal form without grouping, so 1234567 becomes "1234567".
				return ( (BigInteger) fromObject ).toString();
			}

			return null;
		}
	}

	/**
	 * Like StringToTrimmedStringConverter, but every space is removed, not only the outer ones
	 * (certificate numbers and series).
	 */
	static public class StringToTrimmedStringConverterNoEmptySpace extends Converter
	{
		public StringToTrimmedStringConverterNoEmptySpace()
		{
			super( String.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			if( fromObject == null )
			{
				return "";
			}
			if( fromObject instanceof String )
			{
				// Every space character is removed, inner ones too, so "12 34 56" becomes
				// "123456"; null gives an empty string.
				return ( (String) fromObject ).replace( " ", "" );
			}
			return null;
		}
	}

	/** WPD category code (Integer) to the name shown in the combo. */
	static public class CategoryWpdCodeToCategoryNameConverter extends Converter
	{
		public CategoryWpdCodeToCategoryNameConverter()
		{
			super( Integer.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Any non-null input is cast to Integer, so a value of another type throws
			// ClassCastException.
			return fromObject == null ? "" : DictCategoryWpdTypeLOV.getNameByCode( (Integer) fromObject );
		}
	}

	/** Name chosen in the combo to the WPD category code; an empty name gives null. */
	static public class CategoryWpdNameToCategoryCodeConverter extends Converter
	{
		public CategoryWpdNameToCategoryCodeConverter()
		{
			super( String.class, Integer.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Null is treated like the empty name, and any other value is cast to String before
			// the dictionary lookup.
			if( fromObject == null || ( (String) fromObject ).isEmpty() )
			{
				return null;
			}
			return DictCategoryWpdTypeLOV.getCodeByName( (String) fromObject );
		}
	}

	/** WPD subcategory code (Integer) to the name shown in the combo. */
	static public class SubCategoryWpdCodeToCategoryNameConverter extends Converter
	{
		public SubCategoryWpdCodeToCategoryNameConverter()
		{
			super( Integer.class, String.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Null gives an empty string, and any other input is cast to Integer for the
			// subcategory dictionary.
			return fromObject == null ? "" : DictSubCategoryWpdTypeLOV.getNameByCode( (Integer) fromObject );
		}
	}

	/** Name chosen in the combo to the WPD subcategory code; an empty name gives null. */
	static public class SubCategoryWpdNameToCategoryCodeConverter extends Converter
	{
		public SubCategoryWpdNameToCategoryCodeConverter()
		{
			super( String.class, Integer.class );
		}

		@Override
		public Object convert( Object fromObject )
		{
			// Null also gives null, and a non-String input fails the cast with ClassCastException.
			if( fromObject == null || ( (String) fromObject ).isEmpty() )
			{
				return null;
			}
			return DictSubCategoryWpdTypeLOV.getCodeByName( (String) fromObject );
		}
	}

	/**
	 * Lets the owner of a StringToNoExtraSpacesStringConverter switch its cleanup off at run time.
	 */
	public static interface IConvertable
	{
		public boolean isConvertable();
	}
}

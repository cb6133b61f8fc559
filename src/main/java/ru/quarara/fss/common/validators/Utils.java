package ru.quarara.fss.common.validators;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.quarara.fss.common.MessageBundle;

/**
 * Общие вспомогательные функции: строки, даты, СНИЛС, суммы.
 */
public class Utils
{

	/**
	 * Earliest date accepted by checkDateOld.
	 */
	private static final LocalDate OLDEST_DATE = LocalDate.of(1900, 1, 1);

	/**
	 * Largest subsidy allowed for one equipped workplace, in roubles.
	 */
	private static final BigDecimal SUBSIDY_PER_WORKPLACE = new BigDecimal(100000);

	/**
	 * Null, empty and blank strings are empty.
	 */
	public static boolean isEmpty( String value )
	{
		return value == null || value.trim().isEmpty();
	}

	/**
	 * Returns value, or defaultValue when value is null.
	 */
	public static String nvl( String value, String defaultValue )
	{
		return value != null ? value : defaultValue;
	}

	/**
	 * Substring by position and length as in SQL SUBSTR: positions count from 1, and 0 is taken
	 * as 1; at most length characters are returned. Null stays null.
	 */
	public static String substr( String value, int position, int length )
	{
		if( value == null )
		{
			return null;
		}
		// A position of 0 or below starts at the first character, and one past the end gives "".
		// For example, substr("abcdef", 2, 3): begin 1, end 4, giving "bcd".
		int begin = Math.min( Math.max( position - 1, 0 ), value.length() );
		// A length reaching past the end is cut to the end.
		int end = Math.min( begin + length, value.length() );
		return value.substring( begin, end );
	}

	/**
	 * Null becomes 0.
	 */
	public static int nillIntegerToInt( Integer value )
	{
		return value == null ? 0 : value;
	}

	/**
	 * Joins the items with the separator between them.
	 */
	public static String join( String separator, List<String> items )
	{
		return String.join( separator, items );
	}

	/**
	 * Message that the field with the given caption is not filled in.
	 */
	public static String createFieldIsEmptyErrorMessage( String fieldCaption )
	{
		return MessageBundle.errorfieldisempty + " " + fieldCaption;
	}

	/**
	 * 11 characters, e.g. "12345678901", become "123-456-789 01"; any other value is returned as
	 * it is, null included.
	 */
	public static String plainSnilsTOMasked( String snils )
	{
		// Only the length is checked, not the characters: any 11-character text gets the mask.
		if( snils == null || snils.length() != 11 )
		{
			return snils;
		}
		return snils.substring( 0, 3 ) + "-" + snils.substring( 3, 6 ) + "-" + snils.substring( 6, 9 ) + " "
				+ snils.substring( 9, 11 );
	}

	/**
	 * Keeps only the digits, e.g. "123-456-789 01" becomes "12345678901". Null stays null.
	 */
	public static String maskedSnilsToPlain( String snils )
	{
		return snils == null ? null : snils.replaceAll( "\\D", "" );
	}

	/**
	 * The same moment at 00:00:00.000 of its day. Null stays null.
	 */
	public static Date truncateTime( Date date )
	{
		if( date == null )
		{
			return null;
		}
		// Midnight is taken in the JVM's default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );
		calendar.set( Calendar.HOUR_OF_DAY, 0 );
		calendar.set( Calendar.MINUTE, 0 );
		calendar.set( Calendar.SECOND, 0 );
		calendar.set( Calendar.MILLISECOND, 0 );
		return calendar.getTime();
	}

	/**
	 * A date is correct when its day is not later than today. An empty date is not checked here.
	 */
	public static boolean checkDate( Date date )
	{
		// Whole days are compared in the system zone, so any time later today still passes.
		return date == null || !toLocalDate( date ).isAfter( LocalDate.now() );
	}

	/**
	 * A date is correct when it is not earlier than 01.01.1900. An empty date is not checked here.
	 */
	public static boolean checkDateOld( Date date )
	{
		return date == null || !toLocalDate( date ).isBefore( OLDEST_DATE );
	}

	/**
	 * True when the day of date is later than bound, given as yyyy-MM-dd.
	 */
	public static boolean checkAfterDate( String bound, Date date )
	{
		// bound must be ISO yyyy-MM-dd, otherwise DateTimeParseException is thrown. A null date
		// gives false here, while checkDate passes null.
		return date != null && toLocalDate( date ).isAfter( LocalDate.parse( bound ) );
	}

	/**
	 * True when the day of date is earlier than bound, given as yyyy-MM-dd.
	 */
	public static boolean checkBeforeDate( String bound, Date date )
	{
		return date != null && toLocalDate( date ).isBefore( LocalDate.parse( bound ) );
	}

	private static LocalDate toLocalDate( Date date )
	{
		return date.toInstant().atZone( ZoneId.systemDefault() ).toLocalDate();
	}

	/**
	 * Reads an amount such as "1500", "1500.50" or "1 500,50". Null or blank text gives null;
	 * other text that is not a number throws NumberFormatException.
	 */
	public static BigDecimal parseTextToBigDecimal( String text )
	{
		if( isEmpty( text ) )
		{
			return null;
		}
		// All whitespace is removed and the comma becomes a dot: "1 500,50" gives "1500.50", but
		// "1,500.50" gives "1.500.50" and throws.
		return new BigDecimal( text.replaceAll( "\\s", "" ).replace( ',', '.' ) );
	}

	/**
	 * The total subsidy must be a positive amount of at most SUBSIDY_PER_WORKPLACE for each of the
	 * equipped workplaces. Text that is not a number is not valid.
	 */
	public static boolean isValidTotalSubsidyAmount( String totalSubsidyAmount, String equippedJobsCount )
	{
		try
		{
			BigDecimal total = parseTextToBigDecimal( totalSubsidyAmount );
			BigDecimal jobs = parseTextToBigDecimal( equippedJobsCount );
			// The limit is 100000 × jobs: 3 jobs allow up to 300000, 0 jobs allow no positive
			// total, and a fractional count is used as it is.
			return total != null && jobs != null && total.signum() > 0
					&& total.compareTo( SUBSIDY_PER_WORKPLACE.multiply( jobs ) ) <= 0;
		}
		catch( NumberFormatException e )
		{
			return false;
		}
	}

	private static final String[] UNITS_MALE = { "", "один", "два", "три", "четыре", "пять", "шесть", "семь",
			"восемь", "девять" };
	private static final String[] UNITS_FEMALE = { "", "одна", "две", "три", "четыре", "пять", "шесть", "семь",
			"восемь", "девять" };
	private static final String[] TEENS = { "десять", "одиннадцать", "двенадцать", "тринадцать", "четырнадцать",
			"пятнадцать", "шестнадцать", "семнадцать", "восемнадцать", "девятнадцать" };
	private static final String[] TENS = { "", "", "двадцать", "тридцать", "сорок", "пятьдесят", "шестьдесят",
			"семьдесят", "восемьдесят", "девяносто" };
	private static final String[] HUNDREDS = { "", "сто", "двести", "триста", "четыреста", "пятьсот", "шестьсот",
			"семьсот", "восемьсот", "девятьсот" };
	/** Forms for 1, 2-4 and 5-0 of: roubles, thousands, millions, billions. */
	private static final String[][] GROUP_NAMES = { { "рубль", "рубля", "рублей" },
			{ "тысяча", "тысячи", "тысяч" }, { "миллион", "миллиона", "миллионов" },
			{ "миллиард", "миллиарда", "миллиардов" } };

	/**
	 * A whole number of roubles in Russian words, e.g. 21500 gives "двадцать одна тысяча пятьсот
	 * рублей" and 0 gives "ноль рублей". A negative amount starts with "минус".
	 */
	public static String getMoneyInWords( Integer amount )
	{
		// Widening to long before abs keeps Integer.MIN_VALUE positive; an int abs would stay
		// negative.
		long value = Math.abs( (long) amount );
		StringBuilder words = new StringBuilder( amount < 0 ? "минус" : "" );
		// Groups run from billions (3) down to thousands (1). The int maximum, 2147483647, needs
		// no larger group.
		for( int group = GROUP_NAMES.length - 1; group >= 1; group-- )
		{
			// For example, 21500 in group 1 gives 21500 / 1000 % 1000 = 21.
			int part = (int) ( value / (long) Math.pow( 1000, group ) % 1000 );
			if( part > 0 )
			{
				// "Тысяча" is feminine, hence "одна тысяча" and "две тысячи".
				appendTriple( words, part, group == 1 ? UNITS_FEMALE : UNITS_MALE );
				append( words, GROUP_NAMES[group][form( part )] );
			}
		}
		int units = (int) ( value % 1000 );
		if( value == 0 )
		{
			append( words, "ноль" );
		}
		else if( units > 0 )
		{
			appendTriple( words, units, UNITS_MALE );
		}
		// The rouble noun follows the last three digits: 1000 has units 0 and gives "рублей",
		// while 21 gives "рубль".
		append( words, GROUP_NAMES[0][form( units )] );
		return words.toString();
	}

	/** Words for 1..999. */
	private static void appendTriple( StringBuilder words, int number, String[] units )
	{
		append( words, HUNDREDS[number / 100] );
		int tensAndUnits = number % 100;
		// 10 to 19 are single words, taken from TEENS.
		if( tensAndUnits >= 10 && tensAndUnits < 20 )
		{
			append( words, TEENS[tensAndUnits - 10] );
		}
		else
		{
			append( words, TENS[tensAndUnits / 10] );
			append( words, units[tensAndUnits % 10] );
		}
	}

	private static void append( StringBuilder words, String word )
	{
		// Empty table entries are skipped, so no double spaces appear.
		if( word.isEmpty() )
		{
			return;
		}
		if( words.length() > 0 )
		{
			words.append( ' ' );
		}
		words.append( word );
	}

	/** Index of the noun form after number: 0 for 1, 1 for 2-4, 2 otherwise (11-14 included). */
	private static int form( int number )
	{
		int lastTwo = number % 100;
		int last = number % 10;
		// 11 to 14 are checked before the last digit, so 11 gives "рублей", not "рубль".
		if( lastTwo >= 11 && lastTwo <= 14 )
		{
			return 2;
		}
		if( last == 1 )
		{
			return 0;
		}
		if( last >= 2 && last <= 4 )
		{
			return 1;
		}
		return 2;
	}
}

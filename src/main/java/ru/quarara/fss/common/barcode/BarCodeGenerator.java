/*
 * Turns the record currently held by the card Controller into a Data Matrix barcode and returns it
 * as Base64-encoded PNG text. Genetrate fetches that row and flattens it through getROWValuesV05
 * into a fixed-order list of values. It joins the values with '!' after a constant prefix. The
 * bytes of the resulting string are encoded with iText's BarcodeDatamatrix and drawn into a
 * black-and-white bitmap. encodeImgAsString then converts the bitmap to PNG and Base64 text.
 */
package ru.quarara.fss.common.barcode;

import com.itextpdf.text.pdf.BarcodeDatamatrix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;

public final class BarCodeGenerator
{
	public static ByteArrayOutputStream outTest = new ByteArrayOutputStream();
	
	/**
	 * Class name passed to Logger.log as the source of each log entry.
	 */
	private static String location = BarCodeGenerator.class.getName();

	/**
	 * Keeps an empty slot for each null field, so every value stays at its fixed position in
	 * the barcode content.
	 */
	public static ArrayList<Object> getROWValuesV05(final FcElnDataHistory currentROW)
	{
		// Always returns exactly 45 entries, one per getter below and in the same order; Genetrate
		// joins them in this order. currentROW must not be null, or the first getter call throws a
		// NullPointerException.
		ArrayList<Object> res = new ArrayList<Object>();

		if (currentROW.getEmployer() != null)
			res.add(currentROW.getEmployer());
		else res.add("");
		if (currentROW.getEmplFlag() != null)
			res.add(currentROW.getEmplFlag());
		else res.add("");
		if (currentROW.getLnCode() != null)
			res.add(currentROW.getLnCode());
		else res.add("");
		if (currentROW.getPrevLnCode() != null)
			res.add(currentROW.getPrevLnCode());
		else res.add("");
		if (currentROW.getPrimaryFlag() != null)
			res.add(currentROW.getPrimaryFlag());
		else res.add("");
		if (currentROW.getDuplicateFlag() != null)
			res.add(currentROW.getDuplicateFlag());
		else res.add("");
		if (currentROW.getLnDate() != null)
			res.add(currentROW.getLnDate());
		else res.add("");
		if (currentROW.getLpuName() != null)
			res.add(currentROW.getLpuName());
		else res.add("");
		if (currentROW.getLpuAddress() != null)
			res.add(currentROW.getLpuAddress());
		else res.add("");
		if (currentROW.getLpuOgrn() != null)
			res.add(currentROW.getLpuOgrn());
		else res.add("");
		if (currentROW.getName() != null)
			res.add(currentROW.getName());
		else res.add("");
		if (currentROW.getSurname() != null)
			res.add(currentROW.getSurname());
		else res.add("");
		if (currentROW.getPatronimic() != null)
			res.add(currentROW.getPatronimic());
		else res.add("");
		if (currentROW.getBirthday() != null)
			res.add(currentROW.getBirthday());
		else res.add("");
		if (currentROW.getGender() != null)
			res.add(currentROW.getGender());
		else res.add("");
		if (currentROW.getReason1() != null)
			res.add(currentROW.getReason1());
		else res.add("");
		if (currentROW.getReason2() != null)
			res.add(currentROW.getReason2());
		else res.add("");
		if (currentROW.getReason3() != null)
			res.add(currentROW.getReason3());
		else res.add("");
		if (currentROW.getParentCode() != null)
			res.add(currentROW.getParentCode());
		else res.add("");
		if (currentROW.getDate1() != null)
			res.add(currentROW.getDate1());
		else res.add("");
		if (currentROW.getDate2() != null)
			res.add(currentROW.getDate2());
		else res.add("");
		if (currentROW.getVoucherNo() != null)
			res.add(currentROW.getVoucherNo());
		else res.add("");
		if (currentROW.getVoucherOgrn() != null)
			res.add(currentROW.getVoucherOgrn());
		else res.add("");
		if (currentROW.getServ1Age() != null)
			res.add(currentROW.getServ1Age());
		else res.add("");
		if (currentROW.getServ1Mm() != null)
			res.add(currentROW.getServ1Mm());
		else res.add("");
		if (currentROW.getServ1RelationCode() != null)
			res.add(currentROW.getServ1RelationCode());
		else res.add("");
		if (currentROW.getServ1Fio() != null)
			res.add(currentROW.getServ1Fio());
		else res.add("");
		if (currentROW.getServ2Age() != null)
			res.add(currentROW.getServ2Age());
		else res.add("");
		if (currentROW.getServ2Mm() != null)
			res.add(currentROW.getServ2Mm());
		else res.add("");
		if (currentROW.getServ2RelationCode() != null)
			res.add(currentROW.getServ2RelationCode());
		else res.add("");
		if (currentROW.getServ2Fio() != null)
			res.add(currentROW.getServ2Fio());
		else res.add("");
		if (currentROW.getPregn12wFlag() != null)
			res.add(currentROW.getPregn12wFlag());
		else res.add("");
		if (currentROW.getBozFlag() != null)
			res.add(currentROW.getBozFlag());
		else res.add("");
		if (currentROW.getHospitalDt1() != null)
			res.add(currentROW.getHospitalDt1());
		else res.add("");
		if (currentROW.getHospitalDt2() != null)
			res.add(currentROW.getHospitalDt2());
		else res.add("");
		if (currentROW.getHospitalBreachCode() != null)
			res.add(currentROW.getHospitalBreachCode());
		else res.add("");
		if (currentROW.getHospitalBreachDt() != null)
			res.add(currentROW.getHospitalBreachDt());
		else res.add("");
		if (currentROW.getMseDt1() != null)
			res.add(currentROW.getMseDt1());
		else res.add("");
		if (currentROW.getMseDt2() != null)
			res.add(currentROW.getMseDt2());
		else res.add("");
		if (currentROW.getMseDt3() != null)
			res.add(currentROW.getMseDt3());
		else res.add("");
		if (currentROW.getMseInvalidGroup() != null)
			res.add(currentROW.getMseInvalidGroup());
		else res.add("");
		if (currentROW.getMseResult() != null)
			res.add(currentROW.getMseResult());
		else res.add("");
		if (currentROW.getOtherStateDt() != null)
			res.add(currentROW.getOtherStateDt());
		else res.add("");
		if (currentROW.getReturnDateLpu() != null)
			res.add(currentROW.getReturnDateLpu());
		else res.add("");
		if (currentROW.getNextLnCode() != null)
			res.add(currentROW.getNextLnCode());
		else res.add("");

		
		return res;
	}
	
	/**
	 * Writes the image in memory in the given ImageIO format and returns its bytes as Base64 text;
	 * returns null if ImageIO.write throws an IOException.
	 */
	private String encodeImgAsString(BufferedImage image, String type) 
	{
	    String imageString = null;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();

	    try {
	        ImageIO.write(image, type, bos);
	        byte[] imageBytes = bos.toByteArray();
	        Base64 encoder = new Base64();
	        imageString = encoder.encodeToString(imageBytes);
	         
	        bos.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return imageString;
	}

	/**
	 * Returns the barcode as Base64 PNG text, or the empty string it starts with when no image was
	 * produced or any step threw.
	 */
	public String Genetrate()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		String barcodeBase64 = "";
		try 
		{
			// Fixed prefix written before the field list; it is not built from the row.
			String content = "e000022.!!8!!";

			String value = "";
			// A null current row makes getROWValuesV05 throw, and the outer catch then leaves the
			// result empty.
			ArrayList<Object> data = getROWValuesV05(Controller.getCurrentRow());
			
			// Each value, empty slots included, is appended after a '!' using toString(), so a
			// missing field shows as '!!'. For example, the values "A", "" and "B" give prefix +
			// "!A!!B" before the closing '!'.
			for (int i = 0; i < data.size(); i++)
			{
				value = data.get(i).toString();
				content += "!" + value;
			}
			// Завершающий разделитель после последнего поля
			content += "!";
			
			// Only the length of the barcode content is written to the log.
			Logger.log(location, "barcode content length: " + content.length());
			
			try
			{
				 BarcodeDatamatrix datamatrix = new BarcodeDatamatrix();

				    int opt = 32;

				    datamatrix.setOptions(opt);
				    // Passes the byte count of the content in the default charset.
				    byte[] contentBytes = content.getBytes();
				    datamatrix.generate(contentBytes,0,contentBytes.length);
				    java.awt.Image img = datamatrix.createAwtImage(Color.BLACK, Color.WHITE);

				    // If no image came back, barcodeBase64 stays empty.
				    if(img != null) 
				    {
					    // The matrix is stretched onto a fixed 160x160 canvas whatever its module
					    // count. TYPE_BYTE_BINARY stores one bit per pixel, so every scaled pixel
					    // ends up pure black or white, which the lossless PNG format then keeps
					    // exactly.
					    BufferedImage bi = new BufferedImage(160, 160, BufferedImage.TYPE_BYTE_BINARY);
				        Graphics2D g2d = bi.createGraphics();
				        g2d.drawImage(img, 0, 0, 160, 160, null);
				        barcodeBase64 = encodeImgAsString(bi, "png");
				    }
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally 
			{
				out.close();
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		return barcodeBase64;
	}
}

package ru.quarara.fss.common.validators;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;

/**
 * Класс предназначен для фильтрации записей ЭЛН
 * по корректности подписи
 */
public class SignatureFilter {
	
	/**
	 * метод осуществляет фильтрацию полученных записей
	 * @param data - выборка элементов для проверки
	 * @return {@link java.util.List} фильтрованный список
	 * переданных в метод записей
	 */
	public static List<FcElnDataHistory> filter(List<FcElnDataHistory> data){
		// Records that pass are kept in input order; every rejected record produces one error row.
		List<FcElnDataHistory> result = new ArrayList<FcElnDataHistory>(0);
		ElnSignatureValidator validator = new ElnSignatureValidator();
		for(FcElnDataHistory record : data){
			if (validator.isValid(record)){
				result.add(record);
			}else{
				reportError(record);
			}
		}
		return result;
	}
	
	/**
	 * генерирует запись об ошибке подписи в БД
	 * 
	 * @param {@link ru.quarara.fss.common.db.model.FcElnDataHistory} record - ошибочная запись
	 */
	private static void reportError(FcElnDataHistory record) {
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		// A random file name keeps each error row's key unique, since the row and error numbers
		// are always 0 and 1.
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setLnCode(record.getLnCode());
		row.setErrCode("");
		row.setErrMess(MessageBundle.lnperiodsunsignederrormsg);
		// merge inserts or updates by the composite id; with a fresh UUID it always creates a new
		// row.
		daoErr.merge(row);
	}
}

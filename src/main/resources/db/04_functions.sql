-- Stored checks that the program calls through JPA stored procedure queries
-- ({call name(?, ?)}: parameter 1 IN integer id, parameter 2 OUT integer):
--   f_general_validation(id)              - sick-leave sheet public.fc_eln_data_history.id
--                                           (FcReestrErrorsDAO.validate), rows into public.fc_reestr_errors;
--   payment.f_general_validation_doc_99(id) - doctor case payment.fc_doctor_case_99.id of type 99
--   payment.f_general_validation_doc_88(id) - doctor case of any other type (88, 98)
--                                           (FcReestrErrorsDocDAO.validate), rows into payment.fc_reestr_errors_doc;
--   ers.fers_general_validation(id)       - recipient ers.fc_ers_recipient.id and the talons it is
--                                           linked to (FcErsReestrErrorsDAO.validate), rows into
--                                           ers.fc_ers_reestr_errors with id_talon = talon id.
-- Each check replaces the earlier result rows of the record it checks and writes one row per
-- problem (result 1, err_code, err_message). A record without problems gets one row with result 0
-- and an empty err_code; a record that does not exist gets one row with result 2 (not executed).
-- The OUT value is the number of rows written with a result other than 0, so 0 means "no errors".

-- SNILS control number (FormatValidator.checkSnils): 11 digits after dropping separators; numbers
-- up to 001-001-998 carry no control number; otherwise the first nine digits weighted 9..1 are
-- summed: below 100 the sum is the control number, 100 and 101 give 00, above that the remainder
-- by 101 (100 again giving 00).
create or replace function f_check_snils(p_snils text) returns boolean
language plpgsql immutable as $$
declare
    s text := regexp_replace(coalesce(p_snils, ''), '\D', '', 'g');
    v_sum integer := 0;
    v_control integer;
begin
    if s !~ '^\d{11}$' then
        return false;
    end if;
    if substr(s, 1, 9)::bigint <= 1001998 then
        return true;
    end if;
    for i in 1..9 loop
        v_sum := v_sum + substr(s, i, 1)::integer * (10 - i);
    end loop;
    if v_sum < 100 then
        v_control := v_sum;
    else
        v_control := (v_sum % 101) % 100;
    end if;
    return v_control = substr(s, 10, 2)::integer;
end $$;

-- OGRN (13 digits) / OGRNIP (15 digits) control digit (FormatValidator.validateOgrnFormat): the
-- number without its last digit modulo 11 (13 digits) or 13 (15 digits); the last digit of that
-- remainder must equal the last digit of the number.
create or replace function f_check_ogrn(p_ogrn text) returns boolean
language plpgsql immutable as $$
declare
    s text := coalesce(p_ogrn, '');
    n integer := length(coalesce(p_ogrn, ''));
begin
    if s !~ '^\d+$' or n not in (13, 15) then
        return false;
    end if;
    return right((substr(s, 1, n - 1)::numeric % (n - 2))::bigint::text, 1) = right(s, 1);
end $$;

-- Luhn check of a bank card number (FormatValidator.checkLuna).
create or replace function f_check_luhn(p_number text) returns boolean
language plpgsql immutable as $$
declare
    v_sum integer := 0;
    d integer;
    v_doubled boolean := false;
begin
    if coalesce(p_number, '') !~ '^\d+$' then
        return false;
    end if;
    for i in reverse length(p_number)..1 loop
        d := substr(p_number, i, 1)::integer;
        if v_doubled then
            d := d * 2;
            if d > 9 then
                d := d - 9;
            end if;
        end if;
        v_sum := v_sum + d;
        v_doubled := not v_doubled;
    end loop;
    return v_sum % 10 = 0;
end $$;

-- Empty text: null, only spaces, or an unfilled input mask of spaces and dashes
-- (as Restrictor.setRequired treats a text field).
create or replace function f_is_empty(p_value text) returns boolean
language sql immutable as $$
    select coalesce(translate(p_value, ' -–—', ''), '') = ''
$$;

-- ============================================================================================
-- Sick-leave sheet (ELN)
-- ============================================================================================
create or replace function f_general_validation(p_id integer, out p_result integer)
language plpgsql as $$
declare
    r fc_eln_data_history%rowtype;
    p record;
    v_prev_dt2 date;
    v_prev_part integer;
    v_errs text[] := '{}';
    v_err text[];
    v_count integer := 0;
    v_periods integer := 0;
    v_last_dt2 date;
    v_now timestamp := localtimestamp;
    v_snils text;
begin
    delete from fc_reestr_errors where fc_ln_data_id = p_id;

    select * into r from fc_eln_data_history where id = p_id;
    if not found then
        insert into fc_reestr_errors (id, fc_ln_data_id, check_date, err_code, err_message, result)
        values (nextval('fc_reestr_errors_seq'), p_id, v_now, '',
                'Листок нетрудоспособности не найден, проверка не выполнена', 2);
        p_result := 1;
        return;
    end if;

    -- number and dates of the sheet
    if f_is_empty(r.ln_code) then
        v_errs := v_errs || array[['ELN-001', 'Не указан номер ЛН']];
    elsif r.ln_code !~ '^\d{12}$' then
        v_errs := v_errs || array[['ELN-002', 'Номер ЛН должен состоять из 12 цифр']];
    end if;
    if r.ln_date is null then
        v_errs := v_errs || array[['ELN-003', 'Не указана дата выдачи ЛН']];
    elsif r.ln_date::date > current_date then
        v_errs := v_errs || array[['ELN-004', 'Дата выдачи ЛН больше текущей даты']];
    end if;
    if r.primary_flag is null then
        v_errs := v_errs || array[['ELN-005', 'Не указан признак «первичный/продолжение»']];
    elsif r.primary_flag = 0 and f_is_empty(r.prev_ln_code) then
        v_errs := v_errs || array[['ELN-006', 'Для ЛН-продолжения не указан номер предыдущего ЛН']];
    end if;
    if not f_is_empty(r.prev_ln_code) and r.prev_ln_code !~ '^\d{12}$' then
        v_errs := v_errs || array[['ELN-007', 'Номер предыдущего ЛН должен состоять из 12 цифр']];
    end if;
    if not f_is_empty(r.prev_ln_code) and r.prev_ln_code = r.ln_code then
        v_errs := v_errs || array[['ELN-008', 'Номер предыдущего ЛН совпадает с номером ЛН']];
    end if;

    -- the insured person
    if f_is_empty(r.surname) then
        v_errs := v_errs || array[['ELN-010', 'Не указана фамилия нетрудоспособного']];
    end if;
    if f_is_empty(r.name) then
        v_errs := v_errs || array[['ELN-011', 'Не указано имя нетрудоспособного']];
    end if;
    v_snils := regexp_replace(coalesce(r.snils, ''), '\D', '', 'g');
    if v_snils = '' then
        v_errs := v_errs || array[['ELN-012', 'Не указан СНИЛС нетрудоспособного']];
    elsif not f_check_snils(v_snils) then
        v_errs := v_errs || array[['ELN-013', 'Неверный СНИЛС нетрудоспособного (контрольное число)']];
    end if;
    if r.birthday is null then
        v_errs := v_errs || array[['ELN-014', 'Не указана дата рождения нетрудоспособного']];
    elsif r.ln_date is not null and r.birthday::date >= r.ln_date::date then
        v_errs := v_errs || array[['ELN-015', 'Дата рождения должна быть меньше даты выдачи ЛН']];
    elsif r.birthday::date < date '1900-01-01' then
        v_errs := v_errs || array[['ELN-016', 'Дата рождения меньше 01.01.1900']];
    end if;
    if r.gender is null then
        v_errs := v_errs || array[['ELN-017', 'Не указан пол нетрудоспособного']];
    elsif r.gender not in (0, 1) then
        v_errs := v_errs || array[['ELN-018', 'Пол нетрудоспособного должен быть 0 (мужской) или 1 (женский)']];
    end if;
    if not f_is_empty(r.inn_person) and r.inn_person !~ '^\d{12}$' then
        v_errs := v_errs || array[['ELN-019', 'ИНН нетрудоспособного должен состоять из 12 цифр']];
    end if;

    -- the medical organisation
    if f_is_empty(r.lpu_name) then
        v_errs := v_errs || array[['ELN-020', 'Не указано наименование медицинской организации']];
    end if;
    if f_is_empty(r.lpu_ogrn) then
        v_errs := v_errs || array[['ELN-021', 'Не указан ОГРН медицинской организации']];
    elsif not f_check_ogrn(r.lpu_ogrn) then
        v_errs := v_errs || array[['ELN-022', 'Неверный ОГРН медицинской организации']];
    end if;
    if f_is_empty(r.lpu_address) then
        v_errs := v_errs || array[['ELN-023', 'Не указан адрес медицинской организации']];
    end if;

    -- cause of incapacity and diagnosis
    if f_is_empty(r.reason1) then
        v_errs := v_errs || array[['ELN-030', 'Не указана причина нетрудоспособности']];
    elsif not exists (select 1 from dict_ln_reason where code = r.reason1)
          and not exists (select 1 from dict_ln_reason_new_from_september_2022 where code = r.reason1) then
        v_errs := v_errs || array[['ELN-031', 'Код причины нетрудоспособности ' || r.reason1 || ' отсутствует в справочнике']];
    end if;
    if not f_is_empty(r.reason2) and not exists (select 1 from dict_ln_dis_reason where code = r.reason2) then
        v_errs := v_errs || array[['ELN-032', 'Код дополнительной причины ' || r.reason2 || ' отсутствует в справочнике']];
    end if;
    if not f_is_empty(r.reason3) and not exists (select 1 from dict_ln_reason where code = r.reason3)
          and not exists (select 1 from dict_ln_reason_new_from_september_2022 where code = r.reason3) then
        v_errs := v_errs || array[['ELN-033', 'Код изменения причины ' || r.reason3 || ' отсутствует в справочнике']];
    end if;
    if r.reason1 = '05' and r.gender = 0 then
        v_errs := v_errs || array[['ELN-034', 'Причина «05» (отпуск по беременности и родам) не допускается для мужчины']];
    end if;
    if not f_is_empty(r.diagnos) and not exists (select 1 from dict_mkb10 where code = r.diagnos) then
        v_errs := v_errs || array[['ELN-035', 'Код диагноза ' || r.diagnos || ' отсутствует в справочнике МКБ-10']];
    end if;
    if r.date1 is not null and r.date2 is not null and r.date1 > r.date2 then
        v_errs := v_errs || array[['ELN-036', 'Дата изменения причины нетрудоспособности больше даты окончания']];
    end if;

    -- family care (reasons 09, 12, 13, 14, 15)
    if r.reason1 in ('09', '12', '13', '14', '15') then
        if f_is_empty(r.serv1_fio) then
            v_errs := v_errs || array[['ELN-040', 'Для ухода за членом семьи не указаны ФИО члена семьи']];
        end if;
        if f_is_empty(r.serv1_relation_code) then
            v_errs := v_errs || array[['ELN-041', 'Для ухода за членом семьи не указано родство']];
        end if;
        if r.serv1_age is null and r.serv1_mm is null then
            v_errs := v_errs || array[['ELN-042', 'Для ухода за членом семьи не указан возраст']];
        end if;
    end if;
    if not f_is_empty(r.serv1_relation_code) and not exists (select 1 from dict_fam_relation where code = r.serv1_relation_code) then
        v_errs := v_errs || array[['ELN-043', 'Код родства ' || r.serv1_relation_code || ' отсутствует в справочнике']];
    end if;
    if not f_is_empty(r.serv2_relation_code) and not exists (select 1 from dict_fam_relation where code = r.serv2_relation_code) then
        v_errs := v_errs || array[['ELN-044', 'Код родства ' || r.serv2_relation_code || ' (второй член семьи) отсутствует в справочнике']];
    end if;
    if r.serv1_dt1 is not null and r.serv1_dt2 is not null and r.serv1_dt1 > r.serv1_dt2 then
        v_errs := v_errs || array[['ELN-045', 'Дата начала ухода за первым членом семьи больше даты окончания']];
    end if;
    if r.serv2_dt1 is not null and r.serv2_dt2 is not null and r.serv2_dt1 > r.serv2_dt2 then
        v_errs := v_errs || array[['ELN-046', 'Дата начала ухода за вторым членом семьи больше даты окончания']];
    end if;

    -- voucher, hospital, regime breach, MSE
    if r.voucher_flag = 1 and (f_is_empty(r.voucher_no) or f_is_empty(r.voucher_ogrn)) then
        v_errs := v_errs || array[['ELN-050', 'Для путёвки не указаны номер путёвки или ОГРН санатория']];
    end if;
    if not f_is_empty(r.voucher_ogrn) and not f_check_ogrn(r.voucher_ogrn) then
        v_errs := v_errs || array[['ELN-051', 'Неверный ОГРН санатория']];
    end if;
    if r.hospital_dt1 is not null and r.hospital_dt2 is not null and r.hospital_dt1 > r.hospital_dt2 then
        v_errs := v_errs || array[['ELN-052', 'Дата начала стационара больше даты окончания']];
    end if;
    if r.hospital_dt2 is not null and r.hospital_dt1 is null then
        v_errs := v_errs || array[['ELN-053', 'Указана дата выписки из стационара без даты поступления']];
    end if;
    if not f_is_empty(r.hospital_breach_code) then
        if not exists (select 1 from dict_breach_code where code = r.hospital_breach_code) then
            v_errs := v_errs || array[['ELN-054', 'Код нарушения режима ' || r.hospital_breach_code || ' отсутствует в справочнике']];
        end if;
        if r.hospital_breach_dt is null then
            v_errs := v_errs || array[['ELN-055', 'Не указана дата нарушения режима']];
        end if;
    end if;
    if r.mse_dt1 is not null and r.mse_dt2 is not null and r.mse_dt1 > r.mse_dt2 then
        v_errs := v_errs || array[['ELN-056', 'Дата направления на МСЭ больше даты регистрации документов в бюро МСЭ']];
    end if;
    if r.mse_dt2 is not null and r.mse_dt3 is not null and r.mse_dt2 > r.mse_dt3 then
        v_errs := v_errs || array[['ELN-057', 'Дата регистрации документов в бюро МСЭ больше даты освидетельствования']];
    end if;
    if r.mse_invalid_group is not null and not exists (select 1 from dict_mse_invalid_group where code = r.mse_invalid_group::text) then
        v_errs := v_errs || array[['ELN-058', 'Группа инвалидности ' || r.mse_invalid_group || ' отсутствует в справочнике']];
    end if;
    if not f_is_empty(r.mse_result) and not exists (select 1 from dict_med_result where code = r.mse_result) then
        v_errs := v_errs || array[['ELN-059', 'Код результата ' || r.mse_result || ' отсутствует в справочнике']];
    end if;

    -- periods of incapacity
    for p in select * from fc_eln_periods where ln_code = r.ln_code order by treat_dt1 nulls last, n_part loop
        v_periods := v_periods + 1;
        if p.treat_dt1 is null then
            v_errs := v_errs || array[['ELN-060', 'Период ' || p.n_part || ': не указана дата начала']];
        end if;
        if p.treat_dt2 is null and coalesce(r.reason1, '') <> '08' then
            v_errs := v_errs || array[['ELN-061', 'Период ' || p.n_part || ': не указана дата окончания']];
        end if;
        if p.treat_dt1 is not null and p.treat_dt2 is not null and p.treat_dt1 > p.treat_dt2 then
            v_errs := v_errs || array[['ELN-062', 'Период ' || p.n_part || ': дата начала больше даты окончания']];
        end if;
        if f_is_empty(p.treat_doctor) and coalesce(r.reason1, '') <> '08' then
            v_errs := v_errs || array[['ELN-063', 'Период ' || p.n_part || ': не указан врач']];
        end if;
        if f_is_empty(p.treat_doctor_role) and coalesce(r.reason1, '') <> '08' then
            v_errs := v_errs || array[['ELN-064', 'Период ' || p.n_part || ': не указана должность врача']];
        end if;
        if v_prev_dt2 is not null and p.treat_dt1 is not null then
            if p.treat_dt1 <= v_prev_dt2 then
                v_errs := v_errs || array[['ELN-065', 'Период ' || p.n_part || ' пересекается с периодом ' || v_prev_part]];
            elsif p.treat_dt1 > v_prev_dt2 + 1 then
                v_errs := v_errs || array[['ELN-066', 'Период ' || p.n_part || ' начинается не со дня, следующего за окончанием периода ' || v_prev_part]];
            end if;
        end if;
        if p.treat_dt2 is not null then
            v_last_dt2 := greatest(v_last_dt2, p.treat_dt2);
        end if;
        v_prev_dt2 := p.treat_dt2;
        v_prev_part := p.n_part;
    end loop;
    -- a new sheet is saved and checked before its first period is added (the card's "add period")
    if v_periods > 3 then
        v_errs := v_errs || array[['ELN-068', 'Периодов нетрудоспособности больше трёх']];
    end if;
    if r.return_date_lpu is not null and v_last_dt2 is not null and r.return_date_lpu::date <= v_last_dt2 then
        v_errs := v_errs || array[['ELN-069', 'Дата «приступить к работе» должна быть позже окончания последнего периода']];
    end if;
    if not f_is_empty(r.next_ln_code) and r.next_ln_code !~ '^\d{12}$' then
        v_errs := v_errs || array[['ELN-070', 'Номер следующего ЛН должен состоять из 12 цифр']];
    end if;

    if cardinality(v_errs) > 0 then
        foreach v_err slice 1 in array v_errs loop
            insert into fc_reestr_errors (id, fc_ln_data_id, check_date, err_code, err_message, result)
            values (nextval('fc_reestr_errors_seq'), p_id, v_now, v_err[1], v_err[2], 1);
            v_count := v_count + 1;
        end loop;
    end if;
    if v_count = 0 then
        insert into fc_reestr_errors (id, fc_ln_data_id, check_date, err_code, err_message, result)
        values (nextval('fc_reestr_errors_seq'), p_id, v_now, '', 'Ошибок не найдено', 0);
    end if;
    p_result := v_count;
end $$;

-- ============================================================================================
-- Doctor cases (payment.fc_doctor_case_99): checks shared by all types, then per-type checks
-- ============================================================================================
create or replace function payment.f_doc_case_common_errors(r payment.fc_doctor_case_99) returns text[]
language plpgsql stable as $$
declare
    v_errs text[] := '{}';
    v_snils text := regexp_replace(coalesce(r.s_snils, ''), '\D', '', 'g');
begin
    if f_is_empty(r.s_surname) then
        v_errs := v_errs || array[['DOC-001', 'Не указана фамилия застрахованного лица']];
    end if;
    if f_is_empty(r.s_name) then
        v_errs := v_errs || array[['DOC-002', 'Не указано имя застрахованного лица']];
    end if;
    if r.d_birthday is null then
        v_errs := v_errs || array[['DOC-003', 'Не указана дата рождения']];
    elsif r.d_birthday::date > current_date then
        v_errs := v_errs || array[['DOC-004', 'Дата рождения больше текущей даты']];
    elsif r.d_dt1 is not null and r.d_birthday::date >= r.d_dt1::date then
        v_errs := v_errs || array[['DOC-005', 'Дата рождения должна быть меньше даты начала']];
    end if;
    if v_snils = '' then
        v_errs := v_errs || array[['DOC-006', 'Не указан СНИЛС']];
    elsif not f_check_snils(v_snils) then
        v_errs := v_errs || array[['DOC-007', 'Неверный СНИЛС (контрольное число)']];
    end if;
    if r.n_type_info_code is null then
        v_errs := v_errs || array[['DOC-008', 'Не указан тип сведений']];
    elsif r.n_type_info_code = 1 then
        if r.n_recalc_reason_code is null then
            v_errs := v_errs || array[['DOC-009', 'Для уточнённых сведений не указана причина перерасчёта']];
        elsif r.n_recalc_reason_code not in (1, 6) then
            v_errs := v_errs || array[['DOC-010', 'Причина перерасчёта должна быть 1 или 6']];
        end if;
        if f_is_empty(r.s_prime_batch_no) then
            v_errs := v_errs || array[['DOC-011', 'Для уточнённых сведений не указан номер первичного пакета']];
        end if;
    elsif r.n_type_info_code <> 0 then
        v_errs := v_errs || array[['DOC-012', 'Тип сведений должен быть 0 или 1']];
    end if;
    if f_is_empty(r.s_ins_name) then
        v_errs := v_errs || array[['DOC-013', 'Не указан страхователь']];
    end if;
    if f_is_empty(r.s_ins_regnum) then
        v_errs := v_errs || array[['DOC-014', 'Не указан регистрационный номер страхователя']];
    elsif r.s_ins_regnum !~ '^\d{10}$' then
        v_errs := v_errs || array[['DOC-015', 'Регистрационный номер страхователя должен состоять из 10 цифр']];
    end if;
    if f_is_empty(r.s_ins_inn) then
        v_errs := v_errs || array[['DOC-016', 'Не указан ИНН страхователя']];
    elsif r.s_ins_inn !~ '^(\d{10}|\d{12})$' then
        v_errs := v_errs || array[['DOC-017', 'ИНН страхователя должен состоять из 10 или 12 цифр']];
    end if;
    if not f_is_empty(r.s_ins_kpp) and r.s_ins_kpp !~ '^\d{9}$' then
        v_errs := v_errs || array[['DOC-018', 'КПП страхователя должен состоять из 9 цифр']];
    end if;
    -- days and regional coefficient are required for type 99, whose card collects them; the 88
    -- card (types 88 and 98) has no field for them, so there they are only checked when given
    if r.n_calc_days_count is null then
        if r.n_doc_type_code = 99 then
            v_errs := v_errs || array[['DOC-019', 'Не указано количество дней']];
        end if;
    elsif r.n_calc_days_count <= 0 then
        v_errs := v_errs || array[['DOC-020', 'Количество дней должно быть больше нуля']];
    end if;
    if f_is_empty(r.coefficient) then
        if r.n_doc_type_code = 99 then
            v_errs := v_errs || array[['DOC-021', 'Не указан районный коэффициент']];
        end if;
    elsif not exists (select 1 from dict_coefficient where replace(code, ',', '.') = replace(r.coefficient, ',', '.')) then
        v_errs := v_errs || array[['DOC-022', 'Районный коэффициент ' || r.coefficient || ' отсутствует в справочнике']];
    end if;
    if f_is_empty(r.s_med_role) then
        v_errs := v_errs || array[['DOC-023', 'Не указана должность']];
    end if;
    if r.n_category_code is null then
        v_errs := v_errs || array[['DOC-024', 'Не указана категория']];
    end if;
    if r.n_pay_type_id = 1 then
        if f_is_empty(r.s_bank_name) then
            v_errs := v_errs || array[['DOC-025', 'Для перечисления на счёт не указано наименование банка']];
        end if;
        if f_is_empty(r.s_bank_bik) then
            v_errs := v_errs || array[['DOC-026', 'Для перечисления на счёт не указан БИК банка']];
        elsif r.s_bank_bik !~ '^\d{9}$' then
            v_errs := v_errs || array[['DOC-027', 'БИК банка должен состоять из 9 цифр']];
        end if;
        if f_is_empty(r.s_account) then
            v_errs := v_errs || array[['DOC-028', 'Для перечисления на счёт не указан номер счёта']];
        elsif r.s_account !~ '^\d{20}$' then
            v_errs := v_errs || array[['DOC-029', 'Номер счёта должен состоять из 20 цифр']];
        end if;
    elsif r.n_pay_type_id = 2 then
        if f_is_empty(r.s_paycard) then
            v_errs := v_errs || array[['DOC-030', 'Для перечисления на карту не указан номер карты']];
        elsif not f_check_luhn(regexp_replace(r.s_paycard, '\s', '', 'g')) then
            v_errs := v_errs || array[['DOC-031', 'Неверный номер карты (контрольная цифра)']];
        end if;
    end if;
    if r.n_is_holyday = 1 then
        if r.d_hdt1 is null or r.d_hdt2 is null then
            v_errs := v_errs || array[['DOC-032', 'Не указан период работы в выходные и праздничные дни']];
        elsif r.d_hdt1 > r.d_hdt2 then
            v_errs := v_errs || array[['DOC-033', 'Дата начала работы в выходные дни больше даты окончания']];
        end if;
    end if;
    if r.n_hours_by_fact is not null and r.n_hours_by_order is not null and r.n_hours_by_fact > r.n_hours_by_order then
        v_errs := v_errs || array[['DOC-034', 'Фактически отработанных часов больше, чем по приказу']];
    end if;
    return v_errs;
end $$;

create or replace function payment.f_doc_case_write_errors(p_id integer, p_errs text[], p_found boolean) returns integer
language plpgsql as $$
declare
    v_err text[];
    v_count integer := 0;
    v_now timestamp := localtimestamp;
begin
    delete from payment.fc_reestr_errors_doc where fc_doc_case_id = p_id;
    if not p_found then
        insert into payment.fc_reestr_errors_doc (id, fc_doc_case_id, check_date, err_code, err_message, result)
        values (nextval('payment.fc_reestr_errors_doc_seq'), p_id, v_now, '',
                'Сведения о застрахованном лице не найдены, проверка не выполнена', 2);
        return 1;
    end if;
    if cardinality(p_errs) > 0 then
        foreach v_err slice 1 in array p_errs loop
            insert into payment.fc_reestr_errors_doc (id, fc_doc_case_id, check_date, err_code, err_message, result)
            values (nextval('payment.fc_reestr_errors_doc_seq'), p_id, v_now, v_err[1], v_err[2], 1);
            v_count := v_count + 1;
        end loop;
    end if;
    if v_count = 0 then
        insert into payment.fc_reestr_errors_doc (id, fc_doc_case_id, check_date, err_code, err_message, result)
        values (nextval('payment.fc_reestr_errors_doc_seq'), p_id, v_now, '', 'Ошибок не найдено', 0);
    end if;
    return v_count;
end $$;

-- type 99: category of benefit type "099"
create or replace function payment.f_general_validation_doc_99(p_id integer, out p_result integer)
language plpgsql as $$
declare
    r payment.fc_doctor_case_99%rowtype;
    v_errs text[];
begin
    select * into r from payment.fc_doctor_case_99 where id = p_id;
    if not found then
        p_result := payment.f_doc_case_write_errors(p_id, '{}', false);
        return;
    end if;
    v_errs := payment.f_doc_case_common_errors(r);
    if r.n_doc_type_code is distinct from 99 then
        v_errs := v_errs || array[['DOC-040', 'Тип документа должен быть 99']];
    end if;
    if r.d_dt1 is null then
        v_errs := v_errs || array[['DOC-041', 'Не указана дата начала']];
    end if;
    if r.n_category_code is not null
       and not exists (select 1 from dict_category_type where code = r.n_category_code and benefit_type = '099') then
        v_errs := v_errs || array[['DOC-042', 'Категория ' || r.n_category_code || ' отсутствует в справочнике категорий для типа 99']];
    end if;
    p_result := payment.f_doc_case_write_errors(p_id, v_errs, true);
end $$;

-- types 88 and 98: type 88 takes categories of benefit type "088" with their periods of
-- validity (ben_88 card: 16/17 only 01.01.2023-30.06.2023, 916/917 from 01.07.2023 and before
-- 01.03.2024, 36/37/46 before 01.03.2024, the 6xx/7xx/8xx codes from 01.03.2024); type 98 takes
-- the social categories.
create or replace function payment.f_general_validation_doc_88(p_id integer, out p_result integer)
language plpgsql as $$
declare
    r payment.fc_doctor_case_99%rowtype;
    v_errs text[];
    v_dt date;
begin
    select * into r from payment.fc_doctor_case_99 where id = p_id;
    if not found then
        p_result := payment.f_doc_case_write_errors(p_id, '{}', false);
        return;
    end if;
    v_errs := payment.f_doc_case_common_errors(r);
    v_dt := r.d_dt1::date;
    if v_dt is null then
        v_errs := v_errs || array[['DOC-041', 'Не указана дата начала']];
    end if;
    if r.n_doc_type_code = 98 then
        if r.n_category_code is not null
           and not exists (select 1 from dict_category_soc_type where code = r.n_category_code) then
            v_errs := v_errs || array[['DOC-043', 'Категория ' || r.n_category_code || ' отсутствует в справочнике социальных категорий']];
        end if;
    elsif r.n_doc_type_code = 88 then
        if r.n_category_code is not null
           and not exists (select 1 from dict_category_type where code = r.n_category_code and benefit_type = '088') then
            v_errs := v_errs || array[['DOC-044', 'Категория ' || r.n_category_code || ' отсутствует в справочнике категорий для типа 88']];
        elsif v_dt is not null then
            if r.n_category_code in (16, 17) and not (v_dt > date '2022-12-31' and v_dt < date '2023-07-01') then
                v_errs := v_errs || array[['DOC-045', 'Категории 16 и 17 применяются только для периодов с 01.01.2023 по 30.06.2023']];
            end if;
            if r.n_category_code in (916, 917) and not v_dt > date '2023-06-30' then
                v_errs := v_errs || array[['DOC-046', 'Категории 916 и 917 применяются только для периодов, начинающихся с 01.07.2023']];
            end if;
            if r.n_category_code in (36, 37, 46, 916) and not v_dt < date '2024-03-01' then
                v_errs := v_errs || array[['DOC-047', 'Категория ' || r.n_category_code || ' применяется только для периодов до 01.03.2024']];
            end if;
            if r.n_category_code in (616, 617, 636, 637, 716, 717, 736, 737, 816, 836, 837, 846) and not v_dt > date '2024-02-29' then
                v_errs := v_errs || array[['DOC-048', 'Категория ' || r.n_category_code || ' применяется только для периодов с 01.03.2024']];
            end if;
        end if;
    else
        v_errs := v_errs || array[['DOC-049', 'Тип документа должен быть 88 или 98']];
    end if;
    p_result := payment.f_doc_case_write_errors(p_id, v_errs, true);
end $$;

-- ============================================================================================
-- Birth certificate talons (ERS)
-- ============================================================================================
-- Checks of the recipient (woman) that every talon repeats; p_date is the talon date.
create or replace function ers.f_recipient_errors(w ers.fc_ers_recipient, p_date date) returns text[]
language plpgsql stable as $$
declare
    v_errs text[] := '{}';
    v_docs_hidden boolean := coalesce(w.concealment_docs_flag, 0) = 1;
begin
    if f_is_empty(w.surname) then
        v_errs := v_errs || array[['ERS-001', 'Не указана фамилия получателя']];
    end if;
    if f_is_empty(w.name) then
        v_errs := v_errs || array[['ERS-002', 'Не указано имя получателя']];
    end if;
    if w.birthday is null then
        v_errs := v_errs || array[['ERS-003', 'Не указана дата рождения получателя']];
    elsif w.birthday::date > current_date then
        v_errs := v_errs || array[['ERS-004', 'Дата рождения получателя больше текущей даты']];
    elsif p_date is not null and w.birthday::date >= p_date then
        v_errs := v_errs || array[['ERS-005', 'Дата рождения получателя должна быть меньше даты талона']];
    end if;
    if f_is_empty(w.snils) then
        if f_is_empty(w.concealment_snils_reason) and not v_docs_hidden then
            v_errs := v_errs || array[['ERS-006', 'Не указан СНИЛС получателя и не указана причина его отсутствия']];
        end if;
    elsif not f_check_snils(w.snils) then
        v_errs := v_errs || array[['ERS-007', 'Неверный СНИЛС получателя (контрольное число)']];
    end if;
    if f_is_empty(w.polis_oms_num) then
        if f_is_empty(w.concealment_polis_reason) and not v_docs_hidden then
            v_errs := v_errs || array[['ERS-008', 'Не указан полис ОМС и не указана причина его отсутствия']];
        end if;
    elsif regexp_replace(w.polis_oms_num, '\s', '', 'g') !~ '^\d{16}$' then
        v_errs := v_errs || array[['ERS-009', 'Номер полиса ОМС должен состоять из 16 цифр']];
    end if;
    if w.polis_oms_begin_dt is not null and w.polis_oms_begin_dt::date > current_date then
        v_errs := v_errs || array[['ERS-010', 'Дата выдачи полиса ОМС больше текущей даты']];
    end if;
    if f_is_empty(w.recipient_address) and f_is_empty(w.concealment_address_reason) and not v_docs_hidden then
        v_errs := v_errs || array[['ERS-011', 'Не указан адрес получателя и не указана причина его отсутствия']];
    end if;
    if f_is_empty(w.concealment_doc_ul_reason) and not v_docs_hidden then
        if f_is_empty(w.id_dict_doc_ul_type) then
            v_errs := v_errs || array[['ERS-012', 'Не указан вид документа, удостоверяющего личность']];
        elsif not exists (select 1 from ers.dict_doc_ul_type where code::text = w.id_dict_doc_ul_type) then
            v_errs := v_errs || array[['ERS-013', 'Вид документа ' || w.id_dict_doc_ul_type || ' отсутствует в справочнике']];
        end if;
        if f_is_empty(w.doc_num_ul) then
            v_errs := v_errs || array[['ERS-014', 'Не указан номер документа, удостоверяющего личность']];
        end if;
        if w.doc_dt_ul is null then
            v_errs := v_errs || array[['ERS-015', 'Не указана дата выдачи документа, удостоверяющего личность']];
        end if;
    end if;
    if w.doc_dt_ul is not null then
        if w.doc_dt_ul::date > current_date then
            v_errs := v_errs || array[['ERS-016', 'Дата выдачи документа больше текущей даты']];
        elsif w.birthday is not null and w.doc_dt_ul::date <= w.birthday::date then
            v_errs := v_errs || array[['ERS-017', 'Дата выдачи документа должна быть больше даты рождения']];
        end if;
    end if;
    if w.recipient_registration_dt is not null and w.recipient_registration_dt::date > current_date then
        v_errs := v_errs || array[['ERS-018', 'Дата постановки на учёт больше текущей даты']];
    end if;
    return v_errs;
end $$;

-- Checks of the organisation and contract fields that every talon kind carries.
create or replace function ers.f_talon_common_errors(p_date date, p_service_type integer, p_lpu_inn text,
        p_lpu_ogrn text, p_lpu_kpp text, p_contract_num text, p_contract_dt date) returns text[]
language plpgsql stable as $$
declare
    v_errs text[] := '{}';
    c ers.fc_ers_contract%rowtype;
begin
    if p_date is null then
        v_errs := v_errs || array[['ERS-020', 'Не указана дата талона']];
    elsif p_date > current_date then
        v_errs := v_errs || array[['ERS-021', 'Дата талона больше текущей даты']];
    end if;
    if p_service_type is null then
        v_errs := v_errs || array[['ERS-022', 'Не указан вид услуги']];
    elsif not exists (select 1 from ers.dict_service_type where id = p_service_type) then
        v_errs := v_errs || array[['ERS-023', 'Вид услуги ' || p_service_type || ' отсутствует в справочнике']];
    end if;
    if not f_is_empty(p_lpu_inn) and p_lpu_inn !~ '^\d{10}$' then
        v_errs := v_errs || array[['ERS-024', 'ИНН медицинской организации должен состоять из 10 цифр']];
    end if;
    if not f_is_empty(p_lpu_ogrn) and not f_check_ogrn(p_lpu_ogrn) then
        v_errs := v_errs || array[['ERS-025', 'Неверный ОГРН медицинской организации']];
    end if;
    if not f_is_empty(p_lpu_kpp) and p_lpu_kpp !~ '^\d{9}$' then
        v_errs := v_errs || array[['ERS-026', 'КПП медицинской организации должен состоять из 9 цифр']];
    end if;
    if f_is_empty(p_contract_num) then
        v_errs := v_errs || array[['ERS-027', 'Не указан номер договора']];
    else
        select * into c from ers.fc_ers_contract where num_contract = p_contract_num order by dt_contract desc nulls last limit 1;
        if not found then
            v_errs := v_errs || array[['ERS-028', 'Договор № ' || p_contract_num || ' отсутствует в журнале договоров']];
        elsif p_date is not null and ((c.dt_begin is not null and p_date < c.dt_begin::date)
                                   or (c.dt_end is not null and p_date > c.dt_end::date)) then
            v_errs := v_errs || array[['ERS-029', 'Дата талона вне срока действия договора № ' || p_contract_num]];
        end if;
    end if;
    if p_contract_dt is not null and p_date is not null and p_contract_dt > p_date then
        v_errs := v_errs || array[['ERS-030', 'Дата договора больше даты талона']];
    end if;
    return v_errs;
end $$;

-- Checks of one child linked to a talon 3-1 or 3-2; p_no is its number in the talon.
create or replace function ers.f_child_errors(p_surname text, p_name text, p_birthday date, p_snils text,
        p_polis text, p_registration date, p_begin date, p_end date, p_talon_date date, p_no integer) returns text[]
language plpgsql stable as $$
declare
    v_errs text[] := '{}';
    v_who text := 'Ребёнок ' || p_no || ': ';
begin
    if f_is_empty(p_surname) or f_is_empty(p_name) then
        v_errs := v_errs || array[['ERS-311', v_who || 'не указаны фамилия или имя']];
    end if;
    if p_birthday is null then
        v_errs := v_errs || array[['ERS-312', v_who || 'не указана дата рождения']];
    elsif p_talon_date is not null and p_birthday > p_talon_date then
        v_errs := v_errs || array[['ERS-313', v_who || 'дата рождения больше даты талона']];
    end if;
    if not f_is_empty(p_snils) and not f_check_snils(p_snils) then
        v_errs := v_errs || array[['ERS-314', v_who || 'неверный СНИЛС (контрольное число)']];
    end if;
    if not f_is_empty(p_polis) and regexp_replace(p_polis, '\s', '', 'g') !~ '^\d{16}$' then
        v_errs := v_errs || array[['ERS-315', v_who || 'номер полиса ОМС должен состоять из 16 цифр']];
    end if;
    if p_registration is not null and p_birthday is not null and p_registration < p_birthday then
        v_errs := v_errs || array[['ERS-316', v_who || 'дата постановки на учёт меньше даты рождения']];
    end if;
    if p_begin is not null and p_end is not null and p_begin > p_end then
        v_errs := v_errs || array[['ERS-317', v_who || 'дата начала наблюдения больше даты окончания']];
    end if;
    return v_errs;
end $$;

create or replace function ers.f_talon_write_errors(p_id_talon integer, p_errs text[]) returns integer
language plpgsql as $$
declare
    v_err text[];
    v_count integer := 0;
    v_now timestamp := localtimestamp;
begin
    delete from ers.fc_ers_reestr_errors where id_talon = p_id_talon;
    if cardinality(p_errs) > 0 then
        foreach v_err slice 1 in array p_errs loop
            insert into ers.fc_ers_reestr_errors (id, id_talon, check_date, err_code, err_message, result)
            values (nextval('ers.fc_ers_reestr_errors_seq'), p_id_talon, v_now, v_err[1], v_err[2], 1);
            v_count := v_count + 1;
        end loop;
    end if;
    if v_count = 0 then
        insert into ers.fc_ers_reestr_errors (id, id_talon, check_date, err_code, err_message, result)
        values (nextval('ers.fc_ers_reestr_errors_seq'), p_id_talon, v_now, '', 'Ошибок не найдено', 0);
    end if;
    return v_count;
end $$;

create or replace function ers.fers_general_validation(p_id integer, out p_result integer)
language plpgsql as $$
declare
    w ers.fc_ers_recipient%rowtype;
    t1 ers.fc_ers_talon1%rowtype;
    t2 ers.fc_ers_talon2%rowtype;
    t31 ers.fc_ers_talon3_1%rowtype;
    t32 ers.fc_ers_talon3_2%rowtype;
    ch record;
    v_errs text[];
    v_children integer;
    v_checked integer := 0;
begin
    p_result := 0;
    select * into w from ers.fc_ers_recipient where id = p_id;
    if not found then
        insert into ers.fc_ers_reestr_errors (id, id_talon, check_date, err_code, err_message, result)
        values (nextval('ers.fc_ers_reestr_errors_seq'), null, localtimestamp, '',
                'Получатель не найден, проверка не выполнена', 2);
        p_result := 1;
        return;
    end if;

    -- Talon 1: pregnancy (issued from 30 weeks, from 28 weeks for a multiple pregnancy)
    select * into t1 from ers.fc_ers_talon1 where id = w.id_talon1;
    if found then
        v_checked := v_checked + 1;
        v_errs := ers.f_recipient_errors(w, t1.dt_create_talon1::date)
               || ers.f_talon_common_errors(t1.dt_create_talon1::date, t1.id_dict_service_type, t1.lpu_inn,
                                            t1.lpu_ogrn, t1.lpu_kpp, t1.contract_num, t1.contract_dt::date);
        if t1.registr_dt is null then
            v_errs := v_errs || array[['ERS-101', 'Не указана дата постановки на учёт по беременности']];
        elsif t1.dt_create_talon1 is not null and t1.registr_dt::date > t1.dt_create_talon1::date then
            v_errs := v_errs || array[['ERS-102', 'Дата постановки на учёт больше даты талона']];
        end if;
        if t1.registr_pregn_time is null then
            v_errs := v_errs || array[['ERS-103', 'Не указан срок беременности при постановке на учёт']];
        elsif t1.registr_pregn_time < 1 or t1.registr_pregn_time > 42 then
            v_errs := v_errs || array[['ERS-104', 'Срок беременности при постановке на учёт должен быть от 1 до 42 недель']];
        end if;
        if t1.pregn_time is null then
            v_errs := v_errs || array[['ERS-105', 'Не указан срок беременности на дату выдачи талона']];
        elsif t1.pregn_time < (case when coalesce(t1.prolificity_flag, 0) = 1 then 28 else 30 end) then
            v_errs := v_errs || array[['ERS-106', 'Талон 1 выдаётся со срока беременности 30 недель (28 недель при многоплодной беременности)']];
        elsif t1.pregn_time > 42 then
            v_errs := v_errs || array[['ERS-107', 'Срок беременности не может быть больше 42 недель']];
        end if;
        if t1.registr_pregn_time is not null and t1.pregn_time is not null and t1.registr_pregn_time > t1.pregn_time then
            v_errs := v_errs || array[['ERS-108', 'Срок беременности при постановке на учёт больше срока на дату талона']];
        end if;
        if t1.exchange_card_date is not null and t1.dt_create_talon1 is not null
           and t1.exchange_card_date::date > t1.dt_create_talon1::date then
            v_errs := v_errs || array[['ERS-109', 'Дата обменной карты больше даты талона']];
        end if;
        if not f_is_empty(t1.ln_number) and t1.ln_number !~ '^\d{12}$' then
            v_errs := v_errs || array[['ERS-110', 'Номер ЛН должен состоять из 12 цифр']];
        end if;
        p_result := p_result + ers.f_talon_write_errors(t1.id, v_errs);
    end if;

    -- Talon 2: birth
    select * into t2 from ers.fc_ers_talon2 where id = w.id_talon2;
    if found then
        v_checked := v_checked + 1;
        v_errs := ers.f_recipient_errors(w, t2.dt_create_talon2::date)
               || ers.f_talon_common_errors(t2.dt_create_talon2::date, t2.id_dict_service_type, t2.lpu_inn,
                                            t2.lpu_ogrn, t2.lpu_kpp, t2.contract_num, t2.contract_dt::date);
        if t2.dt_birth is null then
            v_errs := v_errs || array[['ERS-201', 'Не указана дата родов']];
        else
            if t2.dt_birth::date > current_date then
                v_errs := v_errs || array[['ERS-202', 'Дата родов больше текущей даты']];
            end if;
            if t2.dt_create_talon2 is not null and t2.dt_birth::date > t2.dt_create_talon2::date then
                v_errs := v_errs || array[['ERS-203', 'Дата родов больше даты талона']];
            end if;
            if w.birthday is not null and t2.dt_birth::date <= w.birthday::date then
                v_errs := v_errs || array[['ERS-204', 'Дата родов должна быть больше даты рождения получателя']];
            end if;
        end if;
        if t2.dt_register is not null and t2.dt_birth is not null and t2.dt_register::date > t2.dt_birth::date then
            v_errs := v_errs || array[['ERS-205', 'Дата поступления в родильный дом больше даты родов']];
        end if;
        if t2.children_count is null then
            v_errs := v_errs || array[['ERS-206', 'Не указано количество родившихся детей']];
        elsif t2.children_count < 1 then
            v_errs := v_errs || array[['ERS-207', 'Количество родившихся детей должно быть больше нуля']];
        end if;
        if not f_is_empty(t2.death_reason) and f_is_empty(t2.id_dict_mkb10) then
            v_errs := v_errs || array[['ERS-208', 'Указана причина смерти без кода диагноза МКБ-10']];
        end if;
        if not f_is_empty(t2.id_dict_mkb10) and not exists (select 1 from ers.dict_mkb10_ers where code = t2.id_dict_mkb10) then
            v_errs := v_errs || array[['ERS-209', 'Код диагноза ' || t2.id_dict_mkb10 || ' отсутствует в справочнике МКБ-10']];
        end if;
        p_result := p_result + ers.f_talon_write_errors(t2.id, v_errs);
    end if;

    -- Talons 3-1 and 3-2: observation of the children in their first and second six months
    select * into t31 from ers.fc_ers_talon3_1 where id = w.id_talon31;
    if found then
        v_checked := v_checked + 1;
        v_errs := ers.f_recipient_errors(w, t31.dt_talon3_1::date)
               || ers.f_talon_common_errors(t31.dt_talon3_1::date, t31.id_dict_service_type, t31.lpu_inn,
                                            t31.lpu_ogrn, t31.lpu_kpp, t31.contract_num, t31.contract_dt::date);
        v_children := 0;
        for ch in select * from ers.fc_ers_children where id_talon31 = t31.id order by id loop
            v_children := v_children + 1;
            v_errs := v_errs || ers.f_child_errors(ch.surname, ch.name, ch.birthday::date, ch.snils, ch.polis_oms_num,
                                                   ch.child_registration_dt::date, ch.dt_begin::date, ch.dt_end::date,
                                                   t31.dt_talon3_1::date, v_children);
        end loop;
        if v_children = 0 then
            v_errs := v_errs || array[['ERS-301', 'К талону не привязан ни один ребёнок']];
        end if;
        p_result := p_result + ers.f_talon_write_errors(t31.id, v_errs);
    end if;

    select * into t32 from ers.fc_ers_talon3_2 where id = w.id_talon32;
    if found then
        v_checked := v_checked + 1;
        v_errs := ers.f_recipient_errors(w, t32.dt_talon3_2::date)
               || ers.f_talon_common_errors(t32.dt_talon3_2::date, t32.id_dict_service_type, t32.lpu_inn,
                                            t32.lpu_ogrn, t32.lpu_kpp, t32.contract_num, t32.contract_dt::date);
        v_children := 0;
        for ch in select * from ers.fc_ers_children where id_talon32 = t32.id order by id loop
            v_children := v_children + 1;
            v_errs := v_errs || ers.f_child_errors(ch.surname, ch.name, ch.birthday::date, ch.snils, ch.polis_oms_num,
                                                   ch.child_registration_dt::date, ch.dt_begin::date, ch.dt_end::date,
                                                   t32.dt_talon3_2::date, v_children);
        end loop;
        if v_children = 0 then
            v_errs := v_errs || array[['ERS-301', 'К талону не привязан ни один ребёнок']];
        end if;
        if t31.id is not null and t31.dt_talon3_1 is not null and t32.dt_talon3_2 is not null
           and t32.dt_talon3_2 < t31.dt_talon3_1 then
            v_errs := v_errs || array[['ERS-302', 'Дата талона 3-2 меньше даты талона 3-1']];
        end if;
        p_result := p_result + ers.f_talon_write_errors(t32.id, v_errs);
    end if;

    if v_checked = 0 then
        insert into ers.fc_ers_reestr_errors (id, id_talon, check_date, err_code, err_message, result)
        values (nextval('ers.fc_ers_reestr_errors_seq'), null, localtimestamp, '',
                'У получателя нет талонов, проверка не выполнена', 2);
        p_result := 1;
    end if;
end $$;

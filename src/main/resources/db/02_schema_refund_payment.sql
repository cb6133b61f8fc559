-- Schemas refund (employment subsidy registers) and payment (doctor cases 88/98/99, their
-- registers, notices, senders, recipients, attachments, check errors): tables and sequences, and
-- the doctor case's batch number.
create schema if not exists refund;
create schema if not exists payment;


-- ===== schema refund =====

create sequence refund.fc_employee_periods_seq_t14 increment by 1 start with 1; -- FcEmployeePeriod
create sequence refund.fc_employee_seq increment by 1 start with 1; -- FcEmployee
create sequence refund.fc_employer_seq increment by 1 start with 1; -- FcEmployer

-- entity FcEmployee (FcEmployee.java)
create table refund.fc_employee (
    id integer not null,
    id_employer integer,
    s_batch_no varchar(50),
    s_surname varchar(60),
    s_name varchar(60),
    s_patronimic varchar(60),
    d_birthday timestamp,
    n_gender integer,
    s_snils varchar(11),
    n_category_code integer,
    n_sub_category_code integer,
    s_cert_num_refugee text,
    n_year_job text,
    s_request_status varchar(20),
    d_insert timestamp,
    d_update timestamp,
    d_empl_date timestamp,
    d_order_date timestamp,
    s_order_num text,
    d_period_start timestamp,
    d_period_end timestamp,
    d_cert_date_disability timestamp,
    s_cert_num_disability text,
    s_cert_ser_disability text,
    s_dismissed_employee_snils text,
    primary key (id)
);

-- entity FcEmployeePeriod (FcEmployeePeriod.java)
create table refund.fc_employee_periods_t14 (
    id integer not null,
    id_employee integer,
    d_remote_period_start timestamp,
    d_remote_period_end timestamp,
    n_skipeddays integer,
    primary key (id)
);

-- entity FcEmployer (FcEmployer.java)
create table refund.fc_employer (
    id integer not null,
    s_batch_no varchar(50),
    s_reestr_no varchar(50),
    n_is_prefs integer,
    s_org_code text,
    s_ins_full_name varchar(255),
    s_ins_short_name varchar(255),
    s_ins_email varchar(255),
    s_ins_phone varchar(255),
    s_ins_inn varchar(12),
    s_ins_ogrn varchar(15),
    s_ins_regnum varchar(10),
    s_ins_kpp varchar(20),
    s_ins_name varchar(60),
    s_ins_surname varchar(60),
    s_ins_patronimic varchar(60),
    s_request_status varchar(20),
    s_aud_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    s_fio text,
    n_doc_count integer,
    s_okopf text,
    n_is_ip integer,
    n_list_type_id integer,
    s_total_subsidy_amount text,
    s_equipped_jobs_count text,
    i_insurer_single_number_specified integer,
    i_payment_info_type integer,
    s_card_mir text,
    s_bank_name text,
    s_bik text,
    s_cor_acc_num text,
    s_account_num text,
    b_familiar_with_procedure_and_conditions integer,
    b_consent_of_employed_workers integer,
    b_confirmation_of_requirements integer,
    d_report_period date,
    n_total_empl integer,
    n_is_sfr_number integer,
    n_is_empl_accordance integer,
    primary key (id)
);


-- ===== schema payment =====

create sequence payment.fc_attachment_seq increment by 1 start with 1; -- FcAttachment
create sequence payment.fc_doctor_case_99_seq increment by 1 start with 1; -- FcDoctorCase
create sequence payment.fc_doctor_case_seq increment by 1 start with 1; -- FcOrganization
create sequence payment.fc_notice_n33_seq increment by 1 start with 1; -- FcNoticeN33
create sequence payment.fc_notice_seq_99 increment by 1 start with 1; -- FcNotice
create sequence payment.fc_recepient_seq increment by 1 start with 1; -- FcRecepient
create sequence payment.fc_reestr_doctor_case_99_seq increment by 1 start with 1; -- FcDoctorCaseReestr
create sequence payment.fc_reestr_errors_doc_seq increment by 1 start with 1; -- FcReestrErrorsDoc
create sequence payment.fc_sender_seq increment by 1 start with 1; -- FcSender

-- entity FcAttachment (FcAttachment.java)
create table payment.fc_attachment (
    id integer not null,
    notice_id integer,
    batch_no text,
    ext text,
    size text,
    content bytea,
    primary key (id)
);

-- entity FcDoctorCase (FcDoctorCase.java)
create table payment.fc_doctor_case_99 (
    id integer not null,
    s_batch_no varchar(50),
    s_surname varchar(60),
    s_name varchar(60),
    s_patronimic varchar(60),
    d_birthday timestamp,
    n_gender integer,
    s_snils varchar(11),
    d_dt1 timestamp,
    n_type_info_code integer,
    n_recalc_reason_code integer,
    n_doc_type_code integer,
    n_id_type_code text,
    s_doc_ser varchar(100),
    s_doc_num varchar(100),
    s_who_issued varchar(100),
    d_date_issued timestamp,
    d_expiry_date timestamp,
    s_doc_name varchar(250),
    n_pay_type_id integer,
    s_bank_bik varchar(9),
    s_bank_name varchar(250),
    s_account varchar(20),
    s_paycard varchar(20),
    n_ins_type_id integer,
    s_ins_name varchar(255),
    s_ins_inn varchar(12),
    s_ins_kpp varchar(9),
    s_ins_regnum varchar(10),
    s_ins_parentno varchar(15),
    n_calc_days_count double precision,
    s_payment_base varchar(30),
    s_med_role varchar(1000),
    n_category_code integer,
    n_is_covid integer,
    s_ins_comment text,
    n_fss_payment double precision,
    s_request_status varchar(20),
    s_aud_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    coefficient varchar(10),
    resp_no varchar(200),
    resp_date timestamp,
    calc_hour integer,
    id_reestr integer,
    reestr_batch_no text,
    s_doc_type text,
    s_coefficient_up text,
    s_region_code text,
    n_payment_sum double precision,
    s_payment_status text,
    d_payment_date timestamp,
    s_prime_batch_no varchar(50),
    n_is_holyday integer,
    d_hdt1 timestamp,
    d_hdt2 timestamp,
    n_hours_by_order double precision,
    n_hours_by_fact double precision,
    s_empl_addr text,
    primary key (id)
);

-- The batch number (s_batch_no) a case is sent and answered by, given when the case is first
-- stored: C_<insurer's regnum>_<yyyy_mm_dd>_<register id, 4 digits>:<the case's place in its
-- register> (a register holds up to 999 cases), the form the cards check a primary batch number
-- against. A save of a row that lacks it (the card's merged copy) keeps the stored one.
create or replace function payment.f_doctor_case_batch_no() returns trigger
language plpgsql as $$
begin
    if tg_op = 'UPDATE' then
        new.s_batch_no := coalesce(new.s_batch_no, old.s_batch_no);
    end if;
    if new.s_batch_no is null then
        new.s_batch_no := format('C_%s_%s_%s:%s', new.s_ins_regnum, to_char(current_date, 'YYYY_MM_DD'),
            to_char(new.id_reestr % 10000, 'FM0000'),
            (select coalesce(max(substring(s_batch_no from ':(\d+)$')::integer), 0) + 1
               from payment.fc_doctor_case_99 where id_reestr = new.id_reestr));
    end if;
    return new;
end $$;
create trigger fc_doctor_case_99_batch_no before insert or update on payment.fc_doctor_case_99
    for each row execute function payment.f_doctor_case_batch_no();

-- entity FcNotice (FcNotice.java)
create table payment.fc_notice_99 (
    id integer not null,
    s_batch_no varchar(50),
    n_notice_num integer,
    s_ins_regnum varchar(10),
    s_tof_code text,
    d_notice_date timestamp,
    s_uuid text,
    d_expiry_date timestamp,
    n_need_confirm integer,
    s_request_status varchar(20),
    s_aud_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    s_message text,
    s_type_notice text,
    s_reestr_no text,
    s_parent_uuid text,
    primary key (id)
);

-- entity FcNoticeN33 (FcNoticeN33.java)
create table payment.fc_notice_n33 (
    id integer not null,
    uuid_sent text,
    parent_uuid text,
    notice_number text,
    snils text,
    reg_num_sfr text,
    type_of_info integer,
    pay_type_id integer,
    bank_bik text,
    account_number text,
    payment_card_number text,
    surname text,
    name text,
    patronymic text,
    birthday date,
    note text,
    sender_surname text,
    sender_name text,
    sender_patronymic text,
    sender_email text,
    sender_phone text,
    result_of_send text,
    insert_date timestamp,
    primary key (id)
);

-- entity FcOrganization (FcOrganization.java)
create table payment.fc_organization (
    id integer not null,
    s_batch_no varchar(50),
    d_dt1 timestamp,
    d_dt2 timestamp,
    n_reg_state integer,
    s_ins_name varchar(255),
    s_ins_inn varchar(12),
    s_ins_regnum varchar(10),
    s_ins_kpp varchar(9),
    s_ins_ogrn varchar(15),
    s_request_status varchar(20),
    s_aud_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    n_is_registration integer,
    primary key (id)
);

-- entity FcRecepient (FcRecepient.java)
create table payment.fc_recepient (
    id integer not null,
    surname text,
    name text,
    patronimic text,
    snils text,
    birthday date,
    med_role text,
    pay_type_id integer,
    bank_name text,
    bank_bik text,
    account_num text,
    pay_card text,
    batch_no text,
    request_status text,
    date_update timestamp,
    primary key (id)
);

-- entity FcDoctorCaseReestr (FcDoctorCaseReestr.java)
create table payment.fc_reestr_doctor_case_99 (
    id integer not null,
    s_batch_no varchar(50),
    s_reestr_no varchar(50),
    d_dt1 timestamp,
    n_doc_type_code integer,
    n_is_prefs integer,
    s_org_code text,
    s_ins_name varchar(255),
    s_ins_short_name varchar(255),
    s_ins_email varchar(255),
    s_ins_phone varchar(255),
    s_ins_inn varchar(12),
    s_ins_ogrn varchar(15),
    s_ins_regnum varchar(10),
    s_ins_kpp varchar(20),
    s_ins_parentno varchar(15),
    s_request_status varchar(20),
    s_aud_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    s_doc_type text,
    s_fio text,
    n_doc_count integer,
    n_is_holyday integer,
    d_hdt1 timestamp,
    d_hdt2 timestamp,
    s_reestr_name varchar(100),
    s_empl_addr varchar(1000),
    primary key (id)
);

-- entity FcReestrErrorsDoc (FcReestrErrorsDoc.java)
create table payment.fc_reestr_errors_doc (
    id integer not null,
    fc_doc_case_id integer,
    check_date timestamp,
    err_code text,
    err_message text,
    result integer,
    primary key (id)
);

-- entity FcSender (FcSender.java)
create table payment.fc_sender (
    id integer not null,
    fio text,
    email text,
    phone text,
    date_update timestamp,
    primary key (id)
);

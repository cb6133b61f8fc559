-- Schema ers (birth certificates): tables, sequences of the entities, and the register number
-- sequence ers.fc_ers_reestr_num_seq that FcErsReestrDAO.selectNext reads natively.
create schema if not exists ers;

create sequence ers.fc_check_requests_seq increment by 1 start with 1; -- FcCheckRequests
create sequence ers.fc_data_newborn_seq increment by 1 start with 1; -- FcErsNewborn
create sequence ers.fc_ers_cert_seq increment by 1 start with 1; -- FcErsCert
create sequence ers.fc_ers_check_seq increment by 1 start with 1; -- FcErsCheck
create sequence ers.fc_ers_children_seq increment by 1 start with 1; -- FcErsChildren
create sequence ers.fc_ers_contract_seq increment by 1 start with 1; -- FcErsContract
create sequence ers.fc_ers_payment_seq increment by 1 start with 1; -- FcErsPayment
create sequence ers.fc_ers_recipient_seq increment by 1 start with 1; -- FcRecipient
create sequence ers.fc_ers_reestr_errors_seq increment by 1 start with 1; -- FcErsReestrErrors
create sequence ers.fc_ers_reestr_seq increment by 1 start with 1; -- FcErsReestr
create sequence ers.fc_ers_talons_seq increment by 1 start with 1; -- FcErsTalon1, FcErsTalon1Extra, FcErsTalon2, FcErsTalon31, FcErsTalon32
create sequence ers.fc_obstetric_status_seq increment by 1 start with 1; -- FcErsObstetricStatus
create sequence ers.fc_talon_requests_seq increment by 1 start with 1; -- FcTalonRequests
create sequence ers.fc_visit_info_seq increment by 1 start with 1; -- FcErsVisitInfo
create sequence ers.get_tickets_seq increment by 1 start with 1; -- FcErsGetTickets

-- entity DictCheckState (ers/DictCheckState.java)
create table ers.dict_check_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictChildrenState (ers/DictChildrenState.java)
create table ers.dict_children_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictConsealmentReason (ers/DictConsealmentReason.java)
create table ers.dict_consealment_reason (
    id integer not null,
    name varchar(10),
    dt date,
    relevance integer,
    primary key (id)
);

-- entity DictContractState (ers/DictContractState.java)
create table ers.dict_contract_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictDocUlType (ers/DictDocUlType.java)
create table ers.dict_doc_ul_type (
    id integer not null,
    code integer,
    name text,
    primary key (id)
);

-- entity DictErsDoctors (ers/DictErsDoctors.java)
create table ers.dict_ers_doctors (
    doctor_id integer not null,
    doctor_doc_id integer not null,
    doctor_firstname varchar(30) not null,
    doctor_lastname varchar(30) not null,
    doctor_patronimic varchar(30),
    doctor_role_full varchar(300) not null,
    doctor_role_short varchar(9) not null,
    doctor_short_name varchar(30) not null,
    can_be_chieflpu integer,
    can_be_accountant integer,
    primary key (doctor_id)
);

-- entity DictErsState (ers/DictErsState.java)
create table ers.dict_ers_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictMkb10Ers (ers/DictMkb10Ers.java)
create table ers.dict_mkb10_ers (
    code text not null,
    name text,
    class_number integer,
    class_name text,
    block_number text,
    block_name text,
    primary key (code)
);

-- entity DictMonths (ers/DictMonths.java)
create table ers.dict_months (
    code text not null,
    name text,
    primary key (code)
);

-- entity DictReestrState (ers/DictReestrState.java)
create table ers.dict_reestr_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictRsCancelReason (ers/DictRsCancelReason.java)
create table ers.dict_rs_cancel_reason (
    id integer not null,
    code text,
    name text,
    primary key (id)
);

-- entity DictServiceType (ers/DictServiceType.java)
create table ers.dict_service_type (
    id integer not null,
    name text,
    price text,
    comments text,
    dt date,
    relevance integer,
    primary key (id)
);

-- entity DictTalonState (ers/DictTalonState.java)
create table ers.dict_talon_state (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictUnits (ers/DictUnits.java)
create table ers.dict_units (
    id integer not null,
    name text,
    primary key (id)
);

-- entity DictYears (ers/DictYears.java)
create table ers.dict_years (
    id integer not null,
    name text,
    primary key (id)
);

-- entity FcCheckRequests (ers/FcCheckRequests.java)
create table ers.fc_check_requests (
    request_id integer not null,
    request_date timestamp,
    request_code text,
    type text,
    method_name text,
    status text,
    message text,
    request text,
    response text,
    reestr_num text,
    check_num text,
    primary key (request_id)
);

-- entity FcErsNewborn (ers/FcErsNewborn.java)
create table ers.fc_data_newborn (
    id integer not null,
    id_talon2 integer,
    death_reason text,
    weight text,
    height text,
    gender integer,
    id_dict_units text,
    id_dict_units1 text,
    primary key (id)
);

-- entity FcErsCert (ers/FcErsCert.java)
create table ers.fc_ers_cert (
    id integer not null,
    ers_num numeric(19,0),
    ers_dt timestamp,
    id_dict_ers_state integer,
    ers_change_dt timestamp,
    ers_before_formed varchar(20),
    id_service_type text,
    request_id text,
    request_dt_cert timestamp,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    pregn12w_flag integer,
    estimated_birth_date timestamp,
    is_multiple_pregnancy integer,
    pregnancy_woman_id varchar(50),
    abortion_date timestamp,
    obstetric_status integer,
    pregn_time_ers integer,
    primary key (id)
);

-- entity FcErsCheck (ers/FcErsCheck.java)
create table ers.fc_ers_check (
    id integer not null,
    account_num varchar(200),
    check_name varchar(200),
    ckech_dt timestamp,
    bank_account varchar(200),
    final_price varchar(200),
    final_price_fss varchar(200),
    id_contract integer,
    bank_bik varchar(200),
    bank_name varchar(200),
    bank_account_corr varchar(200),
    id_check_state integer,
    lead_lpu_signature text,
    buh_signature text,
    request_id text,
    final_count_talons integer,
    change_dt timestamp,
    personal_account varchar(200),
    lead_signature_id text,
    buh_signature_id text,
    fss_address text,
    fss_account_num text,
    fss_bank_bik text,
    fss_bank_account_corr text,
    fss_inn text,
    fss_kpp text,
    fss_ogrn text,
    fss_bank_name text,
    fss_personal_account text,
    buh_fio text,
    ruk_fio text,
    fss_ro_name text,
    primary key (id)
);

-- entity FcErsChildren (ers/FcErsChildren.java)
create table ers.fc_ers_children (
    id integer not null,
    ers_num numeric(19,0),
    id_talon31 integer,
    id_talon32 integer,
    id_state integer,
    surname text,
    name text,
    patronimic text,
    birthday timestamp,
    child_registration_dt timestamp,
    polis_oms_num text,
    snils text,
    dt_begin timestamp,
    dt_end timestamp,
    request_id text,
    primary key (id)
);

-- entity FcErsContract (ers/FcErsContract.java)
create table ers.fc_ers_contract (
    id integer not null,
    id_contract_state integer,
    num_contract varchar(20),
    dt_contract timestamp,
    dt_begin timestamp,
    dt_end timestamp,
    dt_create timestamp,
    lpu_name_doc varchar(300),
    lpu_prefs varchar(300),
    tof_name varchar(300),
    tof_fio varchar(300),
    tof_role varchar(300),
    tof_name_doc varchar(300),
    tof_prefs varchar(300),
    lpu_staff_id varchar(300),
    lpu_name varchar(300),
    lpu_inn varchar(300),
    lpu_ogrn varchar(300),
    lpu_address varchar(300),
    bank_name_contract varchar(200),
    bank_bik_contract varchar(200),
    bank_account_contract varchar(200),
    bank_account_corr_contract varchar(200),
    personal_account varchar(200),
    service_type_t1 integer,
    service_type_t2 integer,
    service_type_t31 integer,
    service_type_t32 integer,
    primary key (id)
);

-- entity FcErsPayment (ers/FcErsPayment.java)
create table ers.fc_ers_payment (
    id integer not null,
    id_check integer,
    id_payment_state integer,
    payment_order_num varchar(200),
    payment_order_dt timestamp,
    payment_dt timestamp,
    payment_sum varchar(200),
    request_dt timestamp,
    request_id varchar(50),
    order_status integer,
    primary key (id)
);

-- entity FcRecipient (ers/FcRecipient.java)
create table ers.fc_ers_recipient (
    id integer not null,
    id_request_state integer,
    id_ers integer,
    id_talon1 integer,
    id_talon2 integer,
    id_talon31 integer,
    id_talon32 integer,
    request_dt timestamp,
    recipient_registration_dt timestamp,
    surname text,
    name text,
    patronimic text,
    birthday timestamp,
    concealment_docs_flag integer,
    polis_oms_num text,
    polis_oms_begin_dt timestamp,
    concealment_polis_reason text,
    snils text,
    concealment_snils_reason text,
    recipient_address text,
    concealment_address_reason text,
    doc_ser_ul text,
    doc_num_ul text,
    doc_dt_ul timestamp,
    doc_organ_ul varchar(500),
    concealment_doc_ul_reason text,
    id_dict_consealment_reason text,
    id_dict_doc_ul_type text,
    is_children integer,
    confirm_flag integer,
    is_confirm_flag_enabled integer,
    primary key (id)
);

-- entity FcErsReestr (ers/FcErsReestr.java)
create table ers.fc_ers_reestr (
    id integer not null,
    num varchar(20),
    dt_create timestamp,
    id_reestr_state integer,
    id_contract integer,
    id_check integer,
    id_period integer,
    id_month text,
    id_year text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    primary key (id)
);

-- entity FcErsReestrErrors (ers/FcErsReestrErrors.java)
create table ers.fc_ers_reestr_errors (
    id integer not null,
    id_talon integer,
    check_date timestamp,
    err_code text,
    err_message text,
    result integer,
    primary key (id)
);

-- entity FcErsTalon1 (ers/FcErsTalon1.java)
create table ers.fc_ers_talon1 (
    id integer not null,
    id_talon_state integer,
    id_ers_cert integer,
    id_dict_service_type integer,
    dt_create_talon1 timestamp,
    registr_dt timestamp,
    registr_pregn_time integer,
    pregn_time integer,
    prolificity_flag integer,
    p_help_flag integer,
    id_reestr integer,
    early_birth_flag integer,
    id_lpu_staff text,
    talon_num text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    ers_num numeric(19,0),
    request_id text,
    ln_number varchar(12),
    exchange_card_date timestamp,
    exchange_card_number varchar(30),
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    contract_num varchar(50),
    contract_type integer,
    contract_dt timestamp,
    primary key (id)
);

-- entity FcErsTalon1Extra (ers/FcErsTalon1Extra.java)
create table ers.fc_ers_talon1_extra (
    id integer not null,
    talon_num text,
    id_talon1 integer,
    id_talon_state integer,
    ers_num numeric(19,0),
    create_date timestamp,
    change_date timestamp,
    id_reestr integer,
    request_id text,
    doctor_signature text,
    doctor_signature_id text,
    id_dict_service_type integer,
    primary key (id)
);

-- entity FcErsTalon2 (ers/FcErsTalon2.java)
create table ers.fc_ers_talon2 (
    id integer not null,
    id_talon_state integer,
    id_ers_cert integer,
    id_dict_service_type integer,
    dt_create_talon2 timestamp,
    dt_birth timestamp,
    children_count integer,
    death_reason text,
    id_dict_mkb10 text,
    id_reestr integer,
    dt_register timestamp,
    id_lpu_staff text,
    talon_num text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    ers_num numeric(19,0),
    request_id text,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    contract_num varchar(50),
    contract_type integer,
    contract_dt timestamp,
    primary key (id)
);

-- entity FcErsTalon31 (ers/FcErsTalon31.java)
create table ers.fc_ers_talon3_1 (
    id integer not null,
    dt_talon3_1 timestamp,
    id_talon_state integer,
    id_ers_cert integer,
    id_dict_service_type integer,
    id_reestr integer,
    id_lpu_staff text,
    talon_num text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    ers_num numeric(19,0),
    request_id text,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    contract_num varchar(50),
    contract_type integer,
    contract_dt timestamp,
    primary key (id)
);

-- entity FcErsTalon32 (ers/FcErsTalon32.java)
create table ers.fc_ers_talon3_2 (
    id integer not null,
    dt_talon3_2 timestamp,
    id_talon_state integer,
    id_ers_cert integer,
    id_dict_service_type integer,
    id_reestr integer,
    id_lpu_staff text,
    talon_num text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    ers_num numeric(19,0),
    request_id text,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    contract_num varchar(50),
    contract_type integer,
    contract_dt timestamp,
    primary key (id)
);

-- entity FcErsObstetricStatus (ers/FcErsObstetricStatus.java)
create table ers.fc_obstetric_status (
    id integer not null,
    obstetric_status integer,
    abortion_date timestamp,
    ers_num numeric(19,0),
    id_state integer,
    request_id text,
    primary key (id)
);

-- entity FcTalonRequests (ers/FcTalonRequests.java)
create table ers.fc_talon_requests (
    request_id integer not null,
    request_date timestamp,
    request_code text,
    type text,
    method_name text,
    status text,
    message text,
    request text,
    response text,
    ers_num text,
    talon_num text,
    primary key (request_id)
);

-- entity FcErsVisitInfo (ers/FcErsVisitInfo.java)
create table ers.fc_visit_info (
    id integer not null,
    obstetric_status integer,
    abortion_date timestamp,
    ers_num numeric(19,0),
    is_no_visit integer,
    no_visit_date timestamp,
    visit_date timestamp,
    sched_date timestamp,
    pregn_time_visit integer,
    id_state integer,
    request_id text,
    d_insert timestamp,
    d_update timestamp,
    is_actual integer,
    recipient_registration_dt timestamp,
    surname text,
    name text,
    patronimic text,
    birthday timestamp,
    concealment_docs_flag integer,
    polis_oms_num text,
    polis_oms_begin_dt timestamp,
    concealment_polis_reason text,
    snils text,
    concealment_snils_reason text,
    recipient_address text,
    concealment_address_reason text,
    doc_ser_ul text,
    doc_num_ul text,
    doc_dt_ul timestamp,
    doc_organ_ul varchar(500),
    concealment_doc_ul_reason text,
    id_dict_consealment_reason text,
    id_dict_doc_ul_type text,
    pregn12w_flag integer,
    is_not_actual integer,
    pregn_time_ers integer,
    estimated_birth_date timestamp,
    is_multiple_pregnancy integer,
    primary key (id)
);

-- entity FileCheckRegisterErr (ers/FileCheckRegisterErr.java)
create table ers.file_check_register_err (
    id_check integer,
    id_reestr integer,
    check_num varchar(30),
    reestr_num varchar(20),
    err_time timestamp,
    err_code varchar(100),
    err_mess text,
    file_name varchar(100) not null,
    row_no integer not null,
    err_no integer not null,
    primary key (file_name, row_no, err_no)
);

-- entity FileRslpuRegisterErr (ers/FileRslpuRegisterErr.java)
create table ers.file_rslpu_register_err (
    ers_id integer,
    talon_id integer,
    rs_num varchar(20),
    talon_num varchar(10),
    err_time timestamp,
    err_code varchar(100),
    err_mess text,
    file_name varchar(100) not null,
    row_no integer not null,
    err_no integer not null,
    primary key (file_name, row_no, err_no)
);

-- entity FcErsGetTickets (ers/FcErsGetTickets.java)
create table ers.get_tickets (
    id integer not null,
    ers_number numeric(19,0),
    ers_create_dt timestamp,
    id_service_type integer,
    id_talon_state integer,
    talon_create_dt timestamp,
    request_id text,
    period_begin timestamp,
    period_end timestamp,
    primary key (id)
);

create sequence ers.fc_ers_reestr_num_seq increment by 1 start with 1; -- FcErsReestrDAO.selectNext (native nextval)

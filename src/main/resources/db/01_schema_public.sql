-- Schema public: tables of the JPA entities without a schema in @Table (ELN: sheets, periods,
-- requests, dictionaries; the ERS journal entities without @Table are mapped by Hibernate to
-- tables named after the class), their sequences and the foreign keys of the @ManyToOne links.
-- Column types follow Hibernate 5.6 on PostgreSQL: String -> varchar(length)/text,
-- Integer -> integer, BigInteger -> numeric(19,0), BigDecimal -> numeric, Double -> double precision,
-- Date -> date/timestamp by @Temporal, byte[] -> bytea. Sequences: increment = allocationSize.

create sequence dict_consealment_reason_seq increment by 1 start with 1; -- DictConsealmentReason
create sequence dict_contractor_seq increment by 1 start with 1; -- Certificate, DictContractor
create sequence family_care_seq increment by 1 start with 1; -- FamilyMemberCare
create sequence fc_eln_data_history_seq increment by 1 start with 1; -- FcElnDataHistory
create sequence fc_eln_list_request_seq increment by 1 start with 1; -- FcElnListRequest
create sequence fc_ln_images_seq increment by 1 start with 1; -- FcLnImages
create sequence fc_ln_request_seq increment by 1 start with 1; -- FcLnRequest
create sequence fc_reestr_errors_seq increment by 1 start with 1; -- FcReestrErrors
create sequence fc_requests_seq increment by 1 start with 1; -- FcRequests

-- entity Certificate (Certificate.java)
create table certificate (
    id integer not null,
    serial_number text,
    subject_fio text,
    validity_from_date timestamp,
    validity_to_date timestamp,
    primary key (id)
);

-- entity DictBreachCode (DictBreachCode.java)
create table dict_breach_code (
    code varchar(2) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictCategorySocType (DictCategorySocType.java)
create table dict_category_soc_type (
    id integer not null,
    code integer,
    name text,
    payment double precision,
    primary key (id)
);

-- entity DictCategoryType (DictCategoryType.java)
create table dict_category_type (
    id integer not null,
    code integer,
    name text,
    payment double precision,
    benefit_type text,
    year integer,
    primary key (id)
);

-- entity DictCategoryWpdType (DictCategoryWpdType.java)
create table dict_category_wpd_type (
    id integer not null,
    code integer,
    name text,
    is_active boolean,
    primary key (id)
);

-- entity DictCoefficient (DictCoefficient.java)
create table dict_coefficient (
    code varchar(10) not null,
    name text,
    primary key (code)
);

-- entity DictContractor (DictContractor.java)
create table dict_contractor (
    id integer not null,
    empl_reg_no varchar(10),
    fss_dept_code varchar(4),
    empl_owner_reg_no varchar(10),
    empl_parent_no varchar(5),
    registration_reason integer,
    registration_date date,
    full_name text,
    name varchar(200),
    inn varchar(12),
    kpp varchar(9),
    ogrn varchar(15),
    okopf varchar(20),
    okato varchar(11),
    okpo varchar(10),
    okfs varchar(20),
    budget_flag integer,
    insurer_category integer,
    insurer_state integer,
    insurance_type integer,
    riscue_class integer,
    riscue_date date,
    insurance_rate numeric,
    date_in date,
    date_out date,
    kf_reg numeric,
    rate_stt_1 numeric,
    rate_stt_2 numeric,
    rate_cht_1 numeric,
    rate_cht_2 numeric,
    boss_name varchar(200),
    calculator_name varchar(64),
    contact_name varchar(200),
    phone varchar(16),
    fax varchar(16),
    email varchar(64),
    post_index varchar(6),
    address varchar(128),
    state_reg_date date,
    state_reg_ser varchar(2),
    state_reg_num varchar(20),
    state_reg_org varchar(200),
    first_contract_begin_dt date,
    last_contract_end_dt date,
    entr_name varchar(80),
    entr_pass_ser varchar(10),
    entr_pass_num varchar(6),
    entr_pass_date date,
    entr_pass_issuer varchar(80),
    entr_birthdate date,
    entr_birthplace varchar(200),
    x_id_source integer,
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    address2 varchar(128),
    empl_reg_no2 varchar(10),
    oktmo varchar(11),
    kpp2 varchar(9),
    is_sanatorium integer not null,
    is_lpu integer not null,
    is_current integer,
    primary key (id)
);

-- entity DictDocType (DictDocType.java)
create table dict_doc_type (
    id integer not null,
    code integer,
    name text,
    primary key (id)
);

-- entity DictDoctors (DictDoctors.java)
create table dict_doctors (
    doctor_id integer not null,
    doctor_doc_id integer not null,
    doctor_firstname varchar(30) not null,
    doctor_lastname varchar(30) not null,
    doctor_patronimic varchar(30),
    doctor_role_full varchar(300) not null,
    doctor_role_short varchar(9) not null,
    doctor_short_name varchar(30) not null,
    can_be_chairman integer,
    primary key (doctor_id)
);

-- entity DictFamRelation (DictFamRelation.java)
create table dict_fam_relation (
    code varchar(2) not null,
    name varchar(300),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictLnDisReason (DictLnDisReason.java)
create table dict_ln_dis_reason (
    code varchar(3) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictLnNumbersState (DictLnNumbersState.java)
create table dict_ln_numbers_state (
    code varchar(3) not null,
    name varchar(200),
    note varchar(1000),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictLnReason (DictLnReason.java)
create table dict_ln_reason (
    code varchar(2) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictLnReasonNewFromSeptember2022 (DictLnReasonNewFromSeptember2022.java)
create table dict_ln_reason_new_from_september_2022 (
    code varchar(2) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictLnState (DictLnState.java)
create table dict_ln_state (
    code varchar(3) not null,
    name varchar(200),
    note varchar(1000),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictMedConditions (DictMedConditions.java)
create table dict_med_conditions (
    code varchar(3) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictMedConditionsNewFromSeptember2022 (DictMedConditionsNewFromSeptember2022.java)
create table dict_med_conditions_new_from_september_2022 (
    code varchar(3) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictMedResult (DictMedResult.java)
create table dict_med_result (
    code varchar(2) not null,
    name varchar(50),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictMedRole (DictMedRole.java)
create table dict_med_role (
    code varchar(4) not null,
    name varchar(300),
    short_name varchar(20),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    if_issue_ln integer,
    primary key (code)
);

-- entity DictMkb10 (DictMkb10.java)
create table dict_mkb10 (
    code varchar(20) not null,
    name text,
    class_number integer,
    class_name text,
    block_number text,
    block_name text,
    primary key (code)
);

-- entity DictMseInvalidGroup (DictMseInvalidGroup.java)
create table dict_mse_invalid_group (
    code varchar(1) not null,
    name varchar(200),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (code)
);

-- entity DictOkopfType (DictOkopfType.java)
create table dict_okopf_type (
    code varchar(5) not null,
    name text,
    primary key (code)
);

-- entity DictOksmCode (DictOksmCode.java)
create table dict_oksm_code (
    code integer not null,
    name text,
    primary key (code)
);

-- entity DictRegionCode (DictRegionCode.java)
create table dict_region_code (
    code varchar(2) not null,
    name text,
    primary key (code)
);

-- entity DictRegionType (DictRegionType.java)
create table dict_region_type (
    code varchar(10) not null,
    name text,
    coef text,
    primary key (code)
);

-- entity DictReqDisReason (DictReqDisReason.java)
create table dict_req_dis_reason (
    code varchar(10) not null,
    name text,
    primary key (code)
);

-- entity DictSubCategoryType (DictSubCategoryType.java)
create table dict_sub_category_type (
    id integer not null,
    code integer,
    name text,
    parent_category_code integer,
    primary key (id)
);

-- entity DictSubCategoryWpdType (DictSubCategoryWpdType.java)
create table dict_sub_category_wpd_type (
    id integer not null,
    code integer,
    name text,
    is_active boolean,
    primary key (id)
);

-- entity DictTrespassType (DictTrespassType.java)
create table dict_trespass_type (
    id integer not null,
    code text,
    name text,
    primary key (id)
);

-- entity FamilyMemberCare (FamilyMemberCare.java)
create table family_member_care (
    id integer not null,
    eln_id integer,
    age_year integer,
    age_month integer,
    relation_code text,
    fio text,
    serv_dt1 timestamp,
    serv_dt2 timestamp,
    treatment_type text,
    surname text,
    name text,
    patronimic text,
    birthday timestamp,
    reason1 text,
    diagnosis text,
    snils text,
    is_send integer,
    primary key (id)
);

-- entity FcElnDataHistory (FcElnDataHistory.java)
create table fc_eln_data_history (
    id integer not null,
    snils varchar(15),
    inn_person varchar(12),
    surname varchar(30),
    name varchar(30),
    patronimic varchar(30),
    boz_flag integer,
    employer text,
    empl_flag integer,
    empl_reg_no varchar(10),
    empl_parent_no varchar(10),
    empl_reg_no2 varchar(10),
    approve1 varchar(90),
    approve2 varchar(90),
    base_avg_sal numeric,
    base_avg_daily_sal numeric,
    insur_yy integer,
    insur_mm integer,
    not_insur_yy integer,
    not_insur_mm integer,
    ln_code varchar(12),
    prev_ln_code varchar(12),
    primary_flag integer,
    duplicate_flag integer,
    ln_date timestamp,
    lpu_name varchar(90),
    lpu_address varchar(2000),
    lpu_ogrn varchar(15),
    birthday timestamp,
    gender integer,
    reason1 varchar(2),
    reason2 varchar(3),
    reason3 varchar(2),
    parent_code varchar(12),
    date1 timestamp,
    date2 timestamp,
    voucher_flag integer,
    voucher_no varchar(10),
    voucher_ogrn varchar(15),
    serv1_age integer,
    serv1_mm integer,
    serv1_relation_code varchar(2),
    serv1_fio varchar(90),
    serv2_age integer,
    serv2_mm integer,
    serv2_relation_code varchar(2),
    serv2_fio varchar(90),
    pregn12w_flag integer,
    hospital_dt1 timestamp,
    hospital_dt2 timestamp,
    hospital_breach_code varchar(2),
    hospital_breach_dt timestamp,
    mse_dt1 timestamp,
    mse_dt2 timestamp,
    mse_dt3 timestamp,
    mse_invalid_group integer,
    mse_result varchar(2),
    other_state_dt timestamp,
    return_date_lpu timestamp,
    next_ln_code varchar(12),
    calc_condition1 varchar(2),
    calc_condition2 varchar(2),
    calc_condition3 varchar(2),
    calc_condition4 varchar(2),
    form1_dt date,
    return_date_empl date,
    dt1 date,
    dt2 date,
    empl_payment numeric,
    fss_payment numeric,
    payment numeric,
    serv2_dt1 date,
    serv2_dt2 date,
    diagnos varchar(5),
    serv1_dt1 date,
    serv1_dt2 date,
    aud_state varchar(3),
    aud_dt2 timestamp,
    aud_dt1 timestamp,
    aud_user1 varchar(20),
    aud_user2 varchar(20),
    fc_reestr_ln_id varchar(32),
    ln_state varchar(3),
    dt1_ln date,
    dt2_ln date,
    ln_hash varchar(50),
    hospital_breach_signature text,
    hospital_breach_signature_id varchar(50),
    ln_result_signature text,
    ln_result_signature_id varchar(50),
    ln_treat_history varchar(10),
    doctor_close varchar(90),
    hospital_breach_certificate_id integer,
    ln_result_certificate_id integer,
    primary key (id)
);

-- entity FcElnListRequest (FcElnListRequest.java)
create table fc_eln_list_request (
    id integer not null,
    snils varchar(15),
    ln_code varchar(12),
    ln_date timestamp,
    lpu_ogrn varchar(15),
    ln_state varchar(3),
    d_insert timestamp,
    d_update timestamp,
    primary key (id)
);

-- entity FcElnPeriods (FcElnPeriods.java)
create table fc_eln_periods (
    ln_code varchar(12) not null,
    n_part integer not null,
    treat_dt1 date,
    treat_dt2 date,
    treat_doctor_role varchar(300),
    treat_doctor varchar(90),
    treat_chairman_role varchar(300),
    treat_chairman varchar(90),
    treat_doc_org_ogrn varchar(15),
    treat_doc_org_type varchar(25),
    treat_doc_cert_subject varchar(500),
    treat_doc_subject_name varchar(500),
    treat_doc_subject_title varchar(500),
    treat_doc_org_name varchar(500),
    treat_chr_org_ogrn varchar(15),
    treat_chr_org_type varchar(25),
    treat_chr_cert_subject varchar(500),
    treat_chr_subject_name varchar(500),
    treat_chr_subject_title varchar(500),
    treat_chr_org_name varchar(500),
    treat_doc_message text,
    treat_doc_status integer,
    treat_chr_message text,
    treat_chr_status integer,
    treat_doc_actor varchar(500),
    treat_chr_actor varchar(500),
    treat_doc_cert_uc varchar(1000),
    treat_doc_cert_issued date,
    treat_chr_cert_uc varchar(1000),
    treat_chr_cert_issued date,
    treat_doc_cert_finish date,
    treat_chr_cert_finish date,
    treat_doctor_signature text,
    treat_doctor_signature_id varchar(50),
    treat_chairman_vk_signature text,
    treat_chairman_vk_signature_id varchar(50),
    doc_certificate_id integer,
    chairman_certificate_id integer,
    primary key (ln_code, n_part)
);

-- entity FcLnImages (FcLnImages.java)
create table fc_ln_images (
    id integer not null,
    request_id text,
    img_type text,
    ext text,
    img_mime_type text,
    size text,
    content bytea,
    primary key (id)
);

-- entity FcLnRequest (FcLnRequest.java)
create table fc_ln_request (
    id integer not null,
    request_id integer,
    request_type_code text,
    request_status text,
    ln_code varchar(12),
    surname text,
    name text,
    patronimic text,
    snils text,
    birthday date,
    gender integer,
    phone text,
    email text,
    inn text,
    polis_oms_num text,
    lpu_ogrn text,
    lpu_region_code text,
    reason text,
    agreement integer,
    not_orvi integer,
    address text,
    index text,
    region_code text,
    area text,
    city text,
    street text,
    house text,
    building text,
    flat text,
    doc_type_id integer,
    doc_name text,
    doc_ser text,
    doc_num text,
    date_issued date,
    who_issued text,
    expiry_date date,
    ins_name text,
    ins_type_id integer,
    oksm_code text,
    flight_num text,
    trespass_type_id text,
    trespassing_date date,
    zagr_doc_num text,
    zagr_doc_date date,
    decline_reason text,
    comment text,
    date_insert timestamp,
    date_update timestamp,
    primary key (id)
);

-- entity FcRequestsInfo (FcRequestsInfo.java)
create table fc_ln_request_info (
    request_id integer not null,
    create_date date,
    surname text,
    name text,
    patronimic text,
    snils text,
    primary key (request_id)
);

-- entity FcReestrErrors (FcReestrErrors.java)
create table fc_reestr_errors (
    id integer not null,
    fc_ln_data_id integer,
    check_date timestamp,
    err_code text,
    err_message text,
    result integer,
    primary key (id)
);

-- entity FcRequests (FcRequests.java)
create table fc_requests (
    request_id integer not null,
    request_code text,
    request_date timestamp,
    type varchar(1),
    method_name text,
    status text,
    ln_code text,
    snils text,
    message text,
    request text,
    response text,
    primary key (request_id)
);

-- entity FcErsCheckJournal (ers/FcErsCheckJournal.java)
create table fcerscheckjournal (
    id integer not null,
    account_num varchar(200),
    check_name varchar(200),
    ckech_dt timestamp,
    id_check_state integer,
    num varchar(20),
    id_reestr integer,
    dt_create timestamp,
    final_price varchar(200),
    final_price_fss varchar(200),
    num_contract varchar(20),
    dt_contract timestamp,
    lead_lpu_signature text,
    buh_signature text,
    bank_bik varchar(200),
    bank_name varchar(200),
    bank_account_corr varchar(200),
    bank_account varchar(200),
    id_month text,
    id_year text,
    idcontract integer,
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
    checkstatename text,
    primary key (id)
);

-- entity FcErsContractJournal (ers/FcErsContractJournal.java)
create table fcerscontractjournal (
    id integer not null,
    id_contract_state integer,
    num_contract varchar(20),
    dt_contract timestamp,
    dt_begin timestamp,
    dt_end timestamp,
    dt_create timestamp,
    tof_name varchar(300),
    bank_name_contract varchar(200),
    bank_bik_contract varchar(200),
    bank_account_contract varchar(200),
    bank_account_corr_contract varchar(200),
    service_type_t1 integer,
    service_type_t2 integer,
    service_type_t31 integer,
    service_type_t32 integer,
    personal_account varchar(200),
    primary key (id)
);

-- entity FcErsDataHistory (ers/FcErsDataHistory.java)
create table fcersdatahistory (
    id integer not null,
    create_date timestamp,
    id_talon_state integer,
    id_request_state integer,
    id_ers integer,
    request_dt timestamp,
    recipient_registration_dt timestamp,
    surname varchar(200),
    name varchar(200),
    patronimic varchar(200),
    birthday timestamp,
    concealment_docs_flag integer,
    polis_oms_num varchar(200),
    polis_oms_begin_dt timestamp,
    concealment_polis_reason varchar(200),
    snils varchar(200),
    concealment_snils_reason varchar(200),
    recipient_address varchar(500),
    concealment_address_reason varchar(200),
    doc_ser_ul varchar(200),
    doc_num_ul varchar(200),
    doc_dt_ul timestamp,
    doc_organ_ul varchar(500),
    concealment_doc_ul_reason varchar(200),
    id_dict_consealment_reason text,
    id_dict_doc_ul_type text,
    confirm_flag integer,
    ers_num numeric(19,0),
    ers_dt timestamp,
    id_dict_ers_state integer,
    ers_change_dt timestamp,
    ers_before_formed varchar(20),
    id_service_type text,
    request_dt_cert timestamp,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    talon_numt1 text,
    id_talon_statet1 integer,
    dt_create_talon1 timestamp,
    registr_dt timestamp,
    registr_pregn_time integer,
    pregn_time integer,
    prolificity_flag integer,
    p_help_flag integer,
    early_birth_flag integer,
    ln_number varchar(12),
    exchange_card_date timestamp,
    exchange_card_number varchar(30),
    talon_numt2 text,
    id_talon_statet2 integer,
    dt_create_talon2 timestamp,
    dt_register timestamp,
    dt_birth timestamp,
    children_count integer,
    death_reason text,
    id_dict_mkb10 text,
    idt2 integer,
    talon_numt31 text,
    id_talon_statet31 integer,
    dt_talon3_1 timestamp,
    idt31 integer,
    talon_numt32 text,
    id_talon_statet32 integer,
    dt_talon3_2 timestamp,
    idt32 integer,
    id_dict_service_type integer,
    request_id text,
    pregn12w_flag integer,
    estimated_birth_date timestamp,
    is_multiple_pregnancy integer,
    pregnancy_woman_id varchar(50),
    abortion_date timestamp,
    obstetric_status integer,
    pregn_time_ers integer,
    no_visit_date timestamp,
    visit_date timestamp,
    d_update timestamp,
    id_state integer,
    primary key (id)
);

-- entity FcErsReestrJournal (ers/FcErsReestrJournal.java)
create table fcersreestrjournal (
    id_reestr integer not null,
    num varchar(20),
    dt_create timestamp,
    id_reestr_state integer,
    id_check_r integer,
    id_period integer,
    id_month text,
    id_year text,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    id_check integer,
    account_num varchar(200),
    ckech_dt timestamp,
    bank_account varchar(200),
    final_price varchar(200),
    id_contract integer,
    bank_bik varchar(200),
    bank_name varchar(200),
    bank_account_corr varchar(200),
    id_check_state integer,
    final_count_talons integer,
    check_name varchar(200),
    personal_account varchar(200),
    contract_num varchar(50),
    dt_contract timestamp,
    checkstatename text,
    reestrstatename text,
    primary key (id_reestr)
);

-- entity FileLnlpuRegisterErr (FileLnlpuRegisterErr.java)
create table file_lnlpu_register_err (
    ln_code varchar(20),
    err_time timestamp,
    err_code varchar(100),
    err_mess text,
    snils varchar(15),
    file_name varchar(100) not null,
    row_no integer not null,
    err_no integer not null,
    primary key (file_name, row_no, err_no)
);

-- entity JournalJoin (ers/JournalJoin.java)
create table journaljoin (
    id_talon_state integer,
    create_date timestamp,
    id_talon_state_extra integer,
    id_ers_cert integer,
    id_dict_service_type integer,
    dt_create_talon1 timestamp,
    registr_dt timestamp,
    registr_pregn_time integer,
    pregn_time integer,
    prolificity_flag integer,
    p_help_flag integer,
    early_birth_flag integer,
    dt_birth timestamp,
    children_count integer,
    death_reason text,
    id_dict_mkb10 text,
    surname text,
    name text,
    patronimic text,
    birthday timestamp,
    snils text,
    concealment_snils_reason text,
    polis_oms_num text,
    polis_oms_begin_dt timestamp,
    concealment_polis_reason text,
    recipient_address text,
    concealment_address_reason text,
    doc_ser_ul text,
    doc_num_ul text,
    doc_dt_ul timestamp,
    doc_organ_ul varchar(500),
    concealment_doc_ul_reason text,
    id_dict_doc_ul_type text,
    concealment_docs_flag integer,
    confirm_flag integer,
    id_talon integer not null,
    talon_num text,
    id_recipient integer,
    doctor_signature text,
    doctor_signature_id text,
    dt_change timestamp,
    ers_num numeric(19,0),
    request_id text,
    ln_number varchar(12),
    exchange_card_date timestamp,
    exchange_card_number varchar(30),
    id_talon1 integer,
    id_talon2 integer,
    id_talon31 integer,
    id_talon32 integer,
    lpu_inn varchar(10),
    lpu_name varchar(100),
    lpu_ogrn varchar(15),
    lpu_kpp varchar(9),
    contract_num varchar(50),
    contract_type integer,
    contract_dt timestamp,
    talonprice text,
    taloncount integer,
    talonfinalprice text,
    talonstatename text,
    id_reestr integer,
    num text,
    dt_create timestamp,
    primary key (id_talon)
);

-- entity RefLnNumbers (RefLnNumbers.java)
create table ref_ln_numbers (
    ln_code varchar(12) not null,
    aud_state varchar(3),
    aud_dt1 date,
    aud_dt2 date,
    aud_user1 varchar(200),
    aud_user2 varchar(200),
    primary key (ln_code)
);

alter table fc_eln_data_history add foreign key (hospital_breach_certificate_id) references certificate (id);
alter table fc_eln_data_history add foreign key (ln_result_certificate_id) references certificate (id);
alter table fc_eln_periods add foreign key (doc_certificate_id) references certificate (id);
alter table fc_eln_periods add foreign key (chairman_certificate_id) references certificate (id);

create table if not exists epbs_model(id bigint, shownumber varchar, name varchar, apptype varchar);
create table if not exists epbs_modelperm(model bigint, userid bigint, permitem varchar);
create table if not exists epbs_dimtype(id bigint, number varchar, name varchar, type varchar);
create table if not exists epbs_dimension(id bigint, model bigint, number varchar, name varchar, shortnumber varchar, dimtype bigint);
create table if not exists epbs_view(id bigint, model bigint, number varchar, name varchar);
create table if not exists epbs_member(id bigint, dimension bigint, view bigint, viewgp bigint, number varchar, name varchar,
    parent bigint, level int, aggoprt varchar, datatype varchar, enumid bigint, longnumber varchar, sourcetype varchar, storagetype varchar);
create table if not exists epbs_bizmodel(id bigint, model bigint, number varchar, name varchar,
    isextmultimodel boolean, isrelationmodel boolean, ismultimodel boolean);
create table if not exists epbs_bizmodeldim(id bigint, bizmodel bigint, number varchar, name varchar, datatype varchar, dimension bigint not null);
create table if not exists epbs_bizmodeldomain(id bigint, model bigint, number varchar, name varchar);
create table if not exists epbs_bizmodeldomaindim(domain bigint, dimension bigint);

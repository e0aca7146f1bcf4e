insert into epbs_model values (1, 'M1', '体系一', 'EMR'), (2, 'M2', 'M2', 'EMR'), (3, 'M3', 'M3', 'BCM');
insert into epbs_modelperm values (1, 1, '47150e89000000ac'), (2, 2, 'other'), (3, 2, '47150e89000000ac');
insert into epbs_dimtype values (1, 'T1', 'Preset', '1'), (2, 'T2', 'Custom', '2');
insert into epbs_dimension values (11, 1, 'Entity', 'Entity', 'ENT', 1), (12, 1, 'Account', 'Account', 'ACC', 2), (21, 2, 'P', 'P', 'P', 2);
insert into epbs_view values (101, 1, 'V1', 'View 1'), (102, 1, 'V2', 'View 2');
insert into epbs_member values (1001, 11, 101, 7, 'E1', 'E1', 0, 1, '+', 'text', 0, 'E1', 'custom', 'sto'),
    (1002, 11, 101, 7, 'E11', 'E11', 1001, 2, '+', 'text', 0, 'E1!E11', 'custom', 'sto'),
    (1003, 11, 102, 7, 'E2', 'E2', 0, 1, '+', 'text', 0, 'E2', 'custom', 'sto'),
    (1004, 12, 101, 7, 'A1', 'A1', 0, 1, '+', 'text', 0, 'A1', 'custom', 'sto');
insert into epbs_bizmodel values (201, 1, 'bm_sales', 'Sales', false, true, false), (202, 1, 'bm_plan', 'Plan', true, false, true);
insert into epbs_bizmodeldim values (301, 201, 'entity', 'Entity', 'text', 11), (302, 201, 'account', 'Account', 'text', 12),
    (303, 201, 'amount', 'Amount', 'number', 0), (304, 202, 'entity', 'Entity', 'text', 11), (305, 202, 'amount', 'Amount', 'number', 0);
insert into epbs_bizmodeldomain values (401, 1, 'D1', 'Domain 1');
insert into epbs_bizmodeldomaindim values (401, 11), (401, 12);
create table bm_sales(entity varchar, account varchar, amount int);
insert into bm_sales values ('E1', 'A1', 10), ('E1', 'A2', 20), ('E2', 'A1', 5), ('E2', 'A2', 7), ('E3', 'A1', 50);
create table bm_plan(entity varchar, amount int);

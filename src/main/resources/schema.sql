create table praise (
	id bigint auto_increment primary key,
	user_id bigint not null,
	creater_id bigint,
	class_id bigint,
	subject_id bigint,
	object_type int,
	object_id bigint,
	sub_type int,
	number int not null,
	create_time timestamp
);
create table user_detail (user_id bigint primary key, full_name varchar(255), avatar varchar(255));
create table user_class (user_id bigint, class_id bigint);

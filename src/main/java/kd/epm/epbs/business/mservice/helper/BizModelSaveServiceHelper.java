/*
 * Writes rows into a biz model's table, one statement per row through DB, and sums the affected
 * counts. Each call builds a Table once from the model metadata, splitting fields into keys and
 * measures, and each then applies the chosen write to every row. save, merge and upsert all update
 * first and insert only when nothing matched, while saveFull and upsertFull empty the table and
 * then insert.
 */
package kd.epm.epbs.business.mservice.helper;

import java.util.*;
import java.util.function.ToIntBiFunction;
import java.util.stream.Collectors;

import kd.bos.db.DB;
import kd.epm.epbs.business.mservice.BizDataModelCUDRequest;

/** 业务模型数据写入：有维度的字段为键，其余为度量；返回写入的行数 */
public class BizModelSaveServiceHelper {

    public int insert(BizDataModelCUDRequest request) { return each(request, Table::insert); }
    public int update(BizDataModelCUDRequest request) { return each(request, Table::update); }
    public int delete(BizDataModelCUDRequest request) { return each(request, Table::delete); }
    /**
     * A matching update counts as 1 even if it changed several rows; otherwise the insert's count
     * is used. Example: E1 exists and E4 does not, so upserting both returns 1 + 1 = 2.
     */
    public int upsert(BizDataModelCUDRequest request) { return each(request, (table, row) -> table.update(row) > 0 ? 1 : table.insert(row)); }
    public int save(BizDataModelCUDRequest request) { return upsert(request); }
    public int merge(BizDataModelCUDRequest request) { return upsert(request); }

    public int saveFull(BizDataModelCUDRequest request) {
        // Deletes every row of the table before inserting the request rows; the result counts only
        // the inserted rows, not the deleted ones.
        DB.update("delete from " + BizModelQueryServiceHelper.table(request.getBizModelId()), Collections.emptyList());
        return insert(request);
    }

    public int upsertFull(BizDataModelCUDRequest request) { return saveFull(request); }

    private static int each(BizDataModelCUDRequest request, ToIntBiFunction<Table, Map<String, Object>> write) {
        Table table = new Table(request.getBizModelId());
        // An empty datas list writes nothing and returns 0; a null list fails here.
        return request.getDatas().stream().mapToInt(row -> write.applyAsInt(table, row)).sum();
    }

    private static class Table {

        private final String name;
        /** 度量在前，键在后 */
        private final List<String> columns = new ArrayList<>(), keys = new ArrayList<>(), measures = new ArrayList<>();

        Table(Long bizModelId) {
            name = BizModelQueryServiceHelper.table(bizModelId);
            // Dimension 0 marks a measure; any other value marks a key.
            BizModelQueryServiceHelper.fields(bizModelId).forEach(f -> (f.getLong("dimension") == 0 ? measures : keys).add(f.getString("number")));
            columns.addAll(measures);
            columns.addAll(keys);
        }

        int insert(Map<String, Object> row) {
            // Example: measures [amount] and keys [entity] give insert into t(amount,entity)
            // values (?,?).
            return DB.update("insert into " + name + "(" + String.join(",", columns) + ") values ("
                    + String.join(",", Collections.nCopies(columns.size(), "?")) + ")", values(row, columns));
        }

        int update(Map<String, Object> row) {
            // Example: update t set amount=? where entity=?, bound as [amount, entity] from the
            // columns order; a row whose keys match nothing returns 0.
            return DB.update("update " + name + " set " + assign(measures, ",") + " where " + assign(keys, " and "), values(row, columns));
        }

        int delete(Map<String, Object> row) {
            // Only the key values are bound; any measure values in the row are ignored.
            return DB.update("delete from " + name + " where " + assign(keys, " and "), values(row, keys));
        }

        private static String assign(List<String> columns, String separator) {
            return columns.stream().map(c -> c + "=?").collect(Collectors.joining(separator));
        }

        /**
         * Values follow the given column order; a column the row lacks gives null.
         */
        private static List<Object> values(Map<String, Object> row, List<String> columns) {
            return columns.stream().map(row::get).collect(Collectors.toList());
        }
    }
}

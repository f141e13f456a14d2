package com.obdania.aigi.mbg.mapper;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Shared set-up of the mapper tests: a plain MyBatis SqlSessionFactory (no Spring context) on the
 * local MariaDB database aigi_mapper_test (created if missing, schema.sql applied once per run),
 * configured as application.yml configures MyBatis: every mapper XML on the classpath and
 * map-underscore-to-camel-case on. Each test runs in one transaction that is rolled back at the
 * end, and its keys carry a random suffix, so reruns never collide.
 */
abstract class MapperTestBase {
    private static final String URL = System.getProperty("aigi.mapperTest.url",
            "jdbc:mariadb://127.0.0.1:3306/aigi_mapper_test?createDatabaseIfNotExist=true");
    private static SqlSessionFactory factory;
    private static final Map<String, Integer> WIDTHS = new HashMap<>();

    protected final ThreadLocalRandom random = ThreadLocalRandom.current();
    /** Random suffix for the keys (variant, gene, pmid, ...) one test writes. */
    protected final String sfx = Integer.toString(random.nextInt(1 << 30), 36);
    protected final int user = random.nextInt(1_000_000, 1_000_000_000);
    protected SqlSession session;

    private static synchronized SqlSessionFactory factory() throws Exception {
        if (factory == null) {
            PooledDataSource ds = new PooledDataSource("org.mariadb.jdbc.Driver", URL, "root", "");
            try (Connection c = ds.getConnection(); Reader schema = Resources.getResourceAsReader("schema.sql")) {
                ScriptRunner runner = new ScriptRunner(c);
                runner.setLogWriter(null);
                runner.setStopOnError(true);
                runner.runScript(schema);
            }
            Configuration cfg = new Configuration(new Environment("test", new JdbcTransactionFactory(), ds));
            cfg.setMapUnderscoreToCamelCase(true);
            try (Stream<Path> xmls = Files.list(Path.of(Resources.getResourceURL("mapper").toURI()))) {
                for (Path xml : xmls.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList())) {
                    try (InputStream in = Files.newInputStream(xml)) {
                        new XMLMapperBuilder(in, cfg, xml.toString(), cfg.getSqlFragments()).parse();
                    }
                }
            }
            factory = new SqlSessionFactoryBuilder().build(cfg);
        }
        return factory;
    }

    @BeforeEach
    void openSession() throws Exception {
        session = factory().openSession();
    }

    @AfterEach
    void rollBack() {
        session.rollback(true);
        session.close();
    }

    protected <T> T mapper(Class<T> type) {
        return session.getMapper(type);
    }

    /** Inserted row: its generated id (0 if none) and the echo values by entity property. */
    record Row(long id, Map<String, Object> echo) {
        /** The echo values plus the given property/value pairs. */
        Map<String, Object> and(Object... propertyValuePairs) {
            return plus(echo, propertyValuePairs);
        }
    }

    /**
     * Inserts one row with JDBC. Each echo column, written "column" or "column:property", gets its
     * own name as value (cut to the column width) and is returned under the entity property that
     * the statements map it to (by default the camel case of the column).
     */
    protected Row row(String table, Map<String, ?> fixed, String... echo) {
        Map<String, Object> cols = new LinkedHashMap<>(fixed);
        Map<String, Object> expected = new LinkedHashMap<>();
        echo(echo).forEach((property, col) -> {
            String value = col.substring(0, Math.min(col.length(), width(table, col)));
            cols.put(col, value);
            expected.put(property, value);
        });
        String sql = "INSERT INTO " + table + " (" + cols.keySet().stream().map(c -> "`" + c + "`")
                .collect(Collectors.joining(", ")) + ") VALUES (" + String.join(", ", Collections.nCopies(cols.size(), "?")) + ")";
        return new Row(update(sql, cols.values().toArray()), expected);
    }

    /** Property to column name, for specs "column" or "column:property". */
    protected static Map<String, String> echo(String... specs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String spec : specs) {
            String[] p = spec.split(":");
            m.put(p.length > 1 ? p[1] : camel(p[0]), p[0]);
        }
        return m;
    }

    /**
     * Sets properties of a bean (a form or entity a statement writes) to column names, for specs
     * "column" or "column:beanProperty", and returns the values expected back: camel(column) to column.
     */
    protected static Map<String, Object> fill(Object bean, String... specs) {
        MetaObject meta = SystemMetaObject.forObject(bean);
        Map<String, Object> expected = new LinkedHashMap<>();
        echo(specs).forEach((property, column) -> {
            meta.setValue(property, column);
            expected.put(camel(column), column);
        });
        return expected;
    }

    /** Asserts that each named property of the entity holds the expected value. */
    protected static void assertMapped(Object entity, Map<String, ?> expected) {
        assertThat(entity).isNotNull();
        expected.forEach((property, value) -> assertThat(entity).extracting(property).as(property).isEqualTo(value));
    }

    protected static <T> T single(List<T> rows) {
        assertThat(rows).hasSize(1);
        return rows.get(0);
    }

    /** Runs one JDBC write in the test's transaction and returns the generated id, if any. */
    protected long update(String sql, Object... args) {
        session.clearCache();
        try (PreparedStatement ps = session.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(ps, args);
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : 0;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    /** Runs one JDBC query in the test's transaction; rows are maps by column label. */
    protected List<Map<String, Object>> query(String sql, Object... args) {
        try (PreparedStatement ps = session.getConnection().prepareStatement(sql)) {
            bind(ps, args);
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    protected long count(String sql, Object... args) {
        return ((Number) single(query(sql, args)).values().iterator().next()).longValue();
    }

    /** The map plus the given key/value pairs. */
    protected static Map<String, Object> plus(Map<String, ?> base, Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>(base);
        m.putAll(kv(pairs));
        return m;
    }

    /** Map from key/value pairs; values may be null. */
    protected static Map<String, Object> kv(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static void bind(PreparedStatement ps, Object[] args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
    }

    private int width(String table, String col) {
        return WIDTHS.computeIfAbsent(table + "." + col, k -> {
            Object w = single(query("SELECT CHARACTER_MAXIMUM_LENGTH FROM information_schema.COLUMNS"
                    + " WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? AND COLUMN_NAME = ?", table, col))
                    .get("CHARACTER_MAXIMUM_LENGTH");
            return w == null ? Integer.MAX_VALUE : (int) Math.min(Integer.MAX_VALUE, ((Number) w).longValue());
        });
    }

    protected static String camel(String column) {
        String[] parts = column.split("_");
        StringBuilder b = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            b.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return b.toString();
    }
}

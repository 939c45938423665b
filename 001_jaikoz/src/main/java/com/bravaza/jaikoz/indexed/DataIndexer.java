/*
 * Keeps a Lucene index on disk with one document per row of the metadata table, and answers
 * value-list, duplicate and search queries from it, returning model row numbers. reindex builds
 * the whole index and fixes the directory. The updateRow methods then replace single documents,
 * matched by their stored row number. Each write closes its writer and then calls
 * resetReaderAndSearcher, so the next query sees the change. Queries go through a lazily built
 * shared reader and searcher. Untokenized fields are named after the column ordinal and hold
 * lowercased whole values, and analyzed fields add the INDEXED suffix to that name.
 */
package com.bravaza.jaikoz.indexed;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.AtomicReader;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.DocsEnum;
import org.apache.lucene.index.Fields;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.MultiFields;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.CachingWrapperFilter;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryWrapperFilter;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.AlreadyClosedException;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Maintain index against current audio datable table.
 * <p/>
 * <p>Any column that contains data that you might want to search on should be included in the index by
 * modifying the code in createDocument method.
 * <p/>
 * <p>Service indexed values based on queries.
 *
 * @see DataIndexer#reindex()
 */
public class DataIndexer {
    //Guards resetting of the reader and searcher
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Upper bound on hits fetched by every multi-row search; rows past this count are not
     * returned.
     */
    private static final int MAX_MATCHES = 500000;
    /**
     * Field name for the combined "recordingid:releaseid" value that createDocument adds when both
     * ids have GUID_SIZE characters.
     */
    private static final String MBIDRELEASEID = "mbidreleaseid";
    /**
     * Exact character length both ids must have before createDocument builds the combined
     * MBIDRELEASEID field.
     */
    private static final int GUID_SIZE  = 36;

    /**
     * Name of the subfolder, under the platform license folder, that holds the index files.
     */
    private String TAG_BROWSER_INDEX = "tagBrowserIndex";

    /**
     * Lazily created by getInstance and then reused for the life of the program.
     */
    private static DataIndexer indexer;

    /**
     * Indicated tokenized value
     */
    public static final String INDEXED = "indexed";

    /**
     * Datatable
     */
    private JaikozMainDataTable table;

    /**
     * Lucene Index
     */
    private Directory directory;


    /**
     * Lucene Searcher
     */
    private IndexSearcher indexSearcher;

    /**
     * Lucene Reader
     */
    private IndexReader indexReader;

    /**
     *
     * @return Indexer searcher
     */
    private IndexSearcher getIndexSearcher() throws IOException{
        // Built over whatever reader is current; resetReaderAndSearcher replaces both fields
        // together after each write.
        if(indexSearcher==null) {
            indexSearcher = new IndexSearcher(getIndexReader());
        }
        return indexSearcher;
    }

    /**
     *
     * @return Indexer reader
     * @throws IOException
     */
    private IndexReader getIndexReader() throws IOException {
        // The wrapper gives a single atomic view of all segments, which the duplicate methods need
        // when they cast to AtomicReader for getLiveDocs.
        if(indexReader==null) {
            indexReader=  SlowCompositeReaderWrapper.wrap(DirectoryReader.open(directory));
        }
        return indexReader;
    }

    /**
     * Update Index Reader and Searcher
     */
    private void resetReaderAndSearcher() {
        try {
            // The write lock keeps the retry in getValues, which takes the read lock, from
            // searching while the reader is swapped.
            lock.writeLock().lock();
            if (indexReader != null) {
                // Closing the old reader makes any search still running on the old searcher fail
                // with AlreadyClosedException; getValues catches that and retries.
                indexReader.close();
            }
            // Opened after the writer has closed, so the new reader sees everything the writer
            // committed.
            indexReader = SlowCompositeReaderWrapper.wrap(DirectoryReader.open(directory));
            indexSearcher = new IndexSearcher(indexReader);
        }
        catch (Exception e) {
            // Errors are only logged, so callers carry on and later queries use whatever reader
            // the fields still hold.
            MainWindow.logger.log(Level.SEVERE, "Problem with ResetReaderAndSearcher:" + e.getMessage(), e);
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    /**
     * for querying and indexing
     */
    private Analyzer analyzer = new JaikozMusicbrainzAnalyzer();

    /**
     * Turns the whole input into one token, so parsed queries match the NOT_ANALYZED_NO_NORMS
     * fields, which also hold each value as one term.
     */
    private Analyzer keywordAnalyzer = new KeywordAnalyzer();

    /**
     * RecordNo
     */
    private static final String ROW_NUMBER = "ROW_NUMBER";


    /**
     * Columns already indexed
     */
    private Set<String> indexedUntokenizedColumns = new HashSet<>();
    /**
     * createDocument loops over the tokenized set, but picks its untokenized columns one by one;
     * the untokenized set is read only by indexColumn.
     */
    private Set<String> indexedTokenizedColumns   = new HashSet<>();

    /**
     * private to enforce Singleton
     * @param table
     */
    private DataIndexer(JaikozMainDataTable table) {
        this.table = table;

        //Not Tokenized, single value for each field
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.ARTIST.ordinal()));
        // Entries are ordinal strings because column identifiers, and so Lucene field names, are
        // written that way.
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.ARTISTS.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.ALBUM.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.GENRE.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.ACOUSTID_ID.ordinal()));
        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()));

        indexedUntokenizedColumns.add(String.valueOf(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()));

        //Tokenized, multiple values for each field
        indexedTokenizedColumns.add(String.valueOf(JaikozFieldName.ARTIST.ordinal()));
        // ARTIST, ALBUM and GENRE are in both sets: each is indexed as exact lowercased values and
        // also as an analyzed field under the INDEXED suffix.
        indexedTokenizedColumns.add(String.valueOf(JaikozFieldName.ALBUM.ordinal()));
        indexedTokenizedColumns.add(String.valueOf(JaikozFieldName.GENRE.ordinal()));
        indexedTokenizedColumns.add(String.valueOf(JaikozFieldName.TITLE.ordinal()));

    }

    /**
     * Is column indexed
     *
     * @param column
     * @return true if column indexed
     */
    public boolean indexColumn(String column) {
        // Expects the column id as an ordinal string, the form used for column identifiers; true
        // if the column is in either set.
        return indexedUntokenizedColumns.contains(column) || indexedTokenizedColumns.contains(column);
    }

    /**
     * Helps enforce singleton pattern
     *
     * @return Singleton Instance of Indexer
     */
    public static DataIndexer getInstance() {
        // The first call needs the metadata edit sheet's table to exist, and that table stays
        // bound to the instance for good.
        if (indexer == null) {
            indexer = new DataIndexer(Datasheet.getMetadataEditSheet().getTable());
        }
        return indexer;
    }

    /**
     * Add to document values for column once only per column
     *
     * <p>All values have already been converted to lowercase strings,
     *
     * @param tableModel
     * @param row
     * @param tc
     * @param document
     * @param isGuid
     * @return number of entries for this cell.
     */
    private int indexedUntokenizedColumn(TableModel tableModel, int row, TableColumn tc, Document document, boolean isGuid) {
       // Same column as both the source of values and the field name.
       return indexedUntokenizedColumn(tableModel,row,tc,tc,document,isGuid);
    }

    /**
     * Add to document values for column once only per column
     *
     * <p>All values have already been converted to lowercase strings,
     *
     * @param tableModel
     * @param row
     * @param tc
     * @param tc2
     * @param document
     * @param isGuid
     * @return number of entries for this cell.
     */
    private int indexedUntokenizedColumn(TableModel tableModel, int row, TableColumn tc, TableColumn tc2, Document document, boolean isGuid) {
        // Reads by model index, so the value does not depend on how the view has ordered the
        // columns.
        Cell cell = (Cell) tableModel.getValueAt(row, tc.getModelIndex());
        // A cell can hold several values; each one that passes the checks becomes its own field
        // instance under the same name.
        List<Object> vals = cell.getSimpleValues();
        for(Object nextVal:vals) {
            // Lowercased here, so every exact lookup against this field must pass lowercased text.
            String columnValue = nextVal.toString().toLowerCase();
            //guids must be correct format, or we ignore them
            if (isGuid && !MusicBrainzValidation.isMusicBrainzIdValidFormat(columnValue)) {
                // Values that fail the MusicBrainz id format check are dropped, but they still
                // count in the size returned below.
                continue;
            } else if (columnValue == null || columnValue.length() == 0) {
                continue;
            }
            // Stored and not analyzed: the whole value is one searchable term, and doc.get returns
            // it.
            document.add(new Field(
                    (String) tc2.getIdentifier(),
                    columnValue,
                    Field.Store.YES,
                    Field.Index.NOT_ANALYZED_NO_NORMS));

        }
        // Counts all values, including ones skipped as empty or invalid; an ARTISTS cell holding
        // one empty string returns 1, so createDocument does not fall back to ARTIST.
        return vals.size();
    }

    /**
     * Add to document values for column once only per column
     *
     * <p>We also add a marker to indicate that field is empty so we can search for empty if required. All values have
     * already been converted to lowercase strings,
     *
     * @param tableModel
     * @param row
     * @param tc
     * @param tc2
     * @param document
     * @return number of entries for this cell.
     */
    private int indexedUntokenizedColumnOrMissing(TableModel tableModel, int row, TableColumn tc, TableColumn tc2, Document document) {
        Cell cell = (Cell) tableModel.getValueAt(row, tc.getModelIndex());
        List<Object> vals = cell.getSimpleValues();
        // The empty marker goes in only when the cell has no values at all; a cell whose values
        // are all empty strings adds nothing.
        if(vals.size()>0) {
            for(Object nextVal:vals) {
                String columnValue = nextVal.toString().toLowerCase();
                if (columnValue == null || columnValue.length() == 0) {
                    continue;
                }
                document.add(new Field(
                        (String) tc2.getIdentifier(),
                        columnValue,
                        Field.Store.YES,
                        Field.Index.NOT_ANALYZED_NO_NORMS));
            }
        }
        else
        {
            // Not stored, so a term search can find empty cells while doc.get returns null;
            // getValues and getIndexedRecords rely on this to skip them.
            document.add(new Field(
                    (String) tc2.getIdentifier(),
                    " [FIELD EMPTY]",
                    Field.Store.NO,
                    Field.Index.NOT_ANALYZED_NO_NORMS));
        }
        // Returns zero when the marker was added.
        return vals.size();
    }

    /**
     * Create Document from column
     * @param row
     * @return
     */
    @SuppressWarnings("unchecked")
    private Document createDocument(int row) {
        TableModel tableModel = table.getModel();
        TableColumnModelExt columnModel = (TableColumnModelExt) table.getColumnModel();
        // getColumns(true) includes hidden columns, so the tokenized loop indexes columns whether
        // or not they are visible.
        List<TableColumn> columns = columnModel.getColumns(true);

        Document document = new Document();
        // Stored, untokenized row number: updateDocument uses it as the key, and every search maps
        // hits back to rows through it.
        document.add(
                new Field(
                        ROW_NUMBER,
                        String.valueOf(row),
                        Field.Store.YES,
                        Field.Index.NOT_ANALYZED_NO_NORMS));


        //This not a tokenized field but we allow searching for specifically MB Artist or fallback to whatever artist is
        TableColumn artists = columnModel.getColumnExt(String.valueOf(JaikozFieldName.ARTISTS.ordinal()));
        TableColumn artist  = columnModel.getColumnExt(String.valueOf(JaikozFieldName.ARTIST.ordinal()));
        // ARTISTS values are stored under ARTIST's field name; only when ARTISTS has zero values
        // is the ARTIST column used, with the empty marker, under the same name.
        if(indexedUntokenizedColumn( tableModel,  row,  artists,  artist,document,false)==0)
        {
            indexedUntokenizedColumnOrMissing(tableModel, row, artist, artist, document);
        }

        //Not a tokenized field (handles empty values)
        TableColumn genres = columnModel.getColumnExt(String.valueOf(JaikozFieldName.GENRE.ordinal()));
        // Adds the empty marker when the cell has no values, so rows with no genre can be searched
        // for.
        indexedUntokenizedColumnOrMissing(tableModel, row, genres, genres, document);


        //Not a tokenized field (handles empty values)
        TableColumn release = columnModel.getColumnExt(String.valueOf(JaikozFieldName.ALBUM.ordinal()));
        // Album values, or the empty marker, as for genre.
        indexedUntokenizedColumnOrMissing(tableModel, row, release, release, document);

        //Not a tokenized field just add one entry per column
        TableColumn mbTrackId          = columnModel.getColumnExt(String.valueOf(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        // true turns on the id format check, so badly formed recording ids are not indexed.
        indexedUntokenizedColumn(tableModel, row, mbTrackId, document, true);
        TableColumn mbReleaseId        = columnModel.getColumnExt(String.valueOf(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()));
        indexedUntokenizedColumn(tableModel, row, mbReleaseId, document, true);

        TableColumn acoustId        = columnModel.getColumnExt(String.valueOf(JaikozFieldName.ACOUSTID_ID.ordinal()));
        indexedUntokenizedColumn(tableModel, row, acoustId, document, true);

        TableColumn acoustFingerprint        = columnModel.getColumnExt(String.valueOf(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()));
        // Fingerprints are not ids, so no format check, and empty cells add no field here.
        indexedUntokenizedColumn(tableModel, row, acoustFingerprint, document, false);

        TableColumn discogsId        = columnModel.getColumnExt(String.valueOf(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()));
        indexedUntokenizedColumn(tableModel, row, discogsId, document, false);


        //Create a separate field for MusicbrainzId and ReleaseId assuming there is only a single value for each
        Cell mbTrackIdCell   = (Cell) tableModel.getValueAt(row, mbTrackId.getModelIndex());
        Cell mbReleaseIdCell = (Cell) tableModel.getValueAt(row, mbReleaseId.getModelIndex());
        // Whole-cell strings: if a cell holds more than one id, the joined text is longer than
        // GUID_SIZE and no combined field is added.
        String mbTrackIdVal = mbTrackIdCell.getValuesAsString();
        String mbReleaseIdVal = mbReleaseIdCell.getValuesAsString();
        // Both ids must be present; a row missing either has no MBIDRELEASEID field and cannot
        // appear in getDuplicateTrackMap.
        if(mbTrackIdVal.length()==GUID_SIZE && mbReleaseIdVal.length()==GUID_SIZE)
        {
            // Lowercased "track:release", so rows on the same release with the same recording id
            // share one term.
            String combinedValue = mbTrackIdVal.toLowerCase()+":"+mbReleaseIdVal.toLowerCase();
            document.add(
                    new Field(MBIDRELEASEID,
                            combinedValue,
                            Field.Store.YES,
                            Field.Index.NOT_ANALYZED_NO_NORMS));
        }

        //Add entries for tokenised fields ignoring the tokenisation boundaries, add one entry per column
        for(TableColumn tc:columns){
            // The identifier is compared against the ordinal strings in the tokenized set.
            if (indexedTokenizedColumns.contains(tc.getIdentifier())) {
                Cell cell = (Cell) tableModel.getValueAt(row, tc.getModelIndex());
                // One joined string per cell, so a multi-valued cell gives a single analyzed
                // field.
                String columnValue = cell.getValuesAsString().toLowerCase();
                if (columnValue == null || columnValue.length() == 0) {
                    continue;
                }
                // ANALYZED splits the text with the writer's analyzer; the suffix keeps these
                // terms apart from the exact-value field of the same column, so ALBUM gets both
                // its ordinal field and ordinal plus INDEXED.
                document.add(new Field(
                        tc.getIdentifier()+INDEXED,
                        columnValue,
                        Field.Store.YES,
                        Field.Index.ANALYZED));
            }
        }
        return document;

    }

    /**
     * Rebuilds index of all the columns in table
     */
    public synchronized void reindex() {
        // Queued incremental updates are dropped because the full rebuild below covers every row.
        DataIndexerManager.getInstanceOf().cancelPendingIndexUpdates();

        IndexWriter writer = null;

        try {
            MainWindow.logger.severe("Reindex start:"+new Date());
            TableModel  tableModel = table.getModel();

            //Create directory if required
            if(directory==null) {
                // The only place directory is set, so reindex must run before any updateRow method
                // or query opens the index.
                directory = FSDirectory.open(new File(Platform.getPlatformLicenseFolder() + '/' + TAG_BROWSER_INDEX));
            }

            // The analyzer set here is the one applied to the ANALYZED fields.
            IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_42, analyzer);
            // Create a new index in the directory, removing any
            // previously indexed documents:
            iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
            writer = new IndexWriter(directory, iwc);

            // Row numbers run from 0 to rowCount-1, matching the model indexes that queries
            // return.
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                Document document = createDocument(row);
                writer.addDocument(document);
            }
        }
        catch (Exception e) {
            // Logged, not thrown; documents added before the failure are still committed when the
            // writer closes below.
            MainWindow.logger.log(Level.SEVERE, "Exception when creating lucene index:" + e.getMessage(), e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioe) {
                MainWindow.logger.severe("IOException when closing lucene indexers" + ioe.getMessage());
            }
        }
        // Runs after the writer has closed, and even after a failure, so queries see the rebuilt
        // index.
        resetReaderAndSearcher();

        MainWindow.logger.severe("Reindex end:"+new Date());
    }

    /**
     * Update some Rows of index
     */
    public void reindexSelectedRowsAndCheckFilters(Set<Integer> recordNos) {
        // An empty set does nothing, and no writer is opened.
        if(recordNos.isEmpty()){
            return;
        }
        MainWindow.logger.info("Reindexing rows and checking filter:"+recordNos.size());
        // Goes through the singleton rather than this object.
        DataIndexer.getInstance().updateRowsInIndex(recordNos);
    }

    /**
     * Update one Rows of index
     *
     * @param row
     */
    public synchronized void updateRowInIndex(int row) {
        MainWindow.logger.info("Updating row :"+row);

        IndexWriter writer = null;
        try {
            IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_42, analyzer);
            // APPEND needs an index that reindex has already created in directory.
            iwc.setOpenMode(IndexWriterConfig.OpenMode.APPEND);
            writer = new IndexWriter(directory, iwc);

            Document document = createDocument(row);
            // Deletes any document with this row number, then adds the new one, so each row keeps
            // exactly one document.
            writer.updateDocument(new Term(ROW_NUMBER, String.valueOf(row)), document);
        } catch (IOException ioe) {
            // Unlike the set version this rethrows; the exception leaves the method, so the reader
            // reset below does not run.
            throw new RuntimeException("Problem updating row in index:" + ioe.getMessage());
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioe) {
                MainWindow.logger.warning("IOException when closing lucene indexers" + ioe.getMessage());
            }

        }
        resetReaderAndSearcher();

    }

    /**
     * Update some rows in index
     */
    synchronized void updateRowsInIndex(Set<Integer> rows) {
        // Empty input returns before opening a writer or resetting the reader.
        if(rows.isEmpty()){
            return;
        }
        MainWindow.logger.severe("Updating "+rows.size()+ " rows");
        IndexWriter writer = null;
        try {
            IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_42, analyzer);
            iwc.setOpenMode(IndexWriterConfig.OpenMode.APPEND);
            writer = new IndexWriter(directory, iwc);
            // One writer serves all rows, in the set's iteration order, followed by a single
            // reader reset.
            for(int row:rows){
                Document document = createDocument(row);
                writer.updateDocument(new Term(ROW_NUMBER, String.valueOf(row)), document);
            }
        } catch (IOException ioe) {
                // Logged only; rows updated before the failure are still committed when the writer
                // closes.
                MainWindow.logger.warning("Problem updating row in index:" + ioe.getMessage());
            } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ioe) {
                MainWindow.logger.warning("IOException when closing lucene indexers" + ioe.getMessage());
            }

        }
        resetReaderAndSearcher();

    }

    /**
     * Update some Rows of index
     *
     * @param firstrow
     * @param lastrow
     */
    public synchronized void updateRowsInIndex(int firstrow, int lastrow) {
        MainWindow.logger.info("Updating rows:"+firstrow+':'+lastrow);
        Set<Integer>rows = new HashSet<Integer>();
        // Inclusive at both ends: (3,5) gives {3,4,5}; firstrow > lastrow gives an empty set,
        // which the set version ignores.
        for(int row=firstrow;row<=lastrow;row++){
            rows.add(row);
        }
        updateRowsInIndex(rows);
    }

    /**
     * Distinct stored values of one untokenized field across all rows, sorted as strings; used to
     * build value lists such as the genre list.
     */
    public List<String> getValues(int columnModelId) {
        Set<String> valueSet = new HashSet<String>();
        List<String> values = new ArrayList<String>();
        try {
            String fieldName = String.valueOf(columnModelId);
            // An empty model returns at once, before any reader is opened.
            if(AudioDataModel.getInstance().getRowCount()==0){
                return values;
            }
            IndexSearcher is = getIndexSearcher();
            // An empty prefix matches every document with any term in the field, including those
            // carrying only the empty marker.
            Query query = new PrefixQuery(new Term(fieldName, ""));
            TopDocs docs;
            try {
                docs = is.search(query, MAX_MATCHES);
                for (ScoreDoc scoreDoc : docs.scoreDocs) {
                    Document doc = is.doc(scoreDoc.doc);
                    //Ignore Fields Added to Track Blank Fields
                    if(doc.get(fieldName)==null) {
                        continue;
                    }
                    // doc.get returns the first stored value of the field, so a multi-valued cell
                    // contributes only its first value here.
                    valueSet.add(doc.get(fieldName));
                }
            }
            catch(AlreadyClosedException ace)
            {
                MainWindow.logger.log(Level.SEVERE,ace.getMessage(),ace);
                // Dropping the searcher makes getIndexSearcher build a new one on the reader that
                // the reset installed.
                indexSearcher = null;
                // A reset of the index closed the reader: the search runs again on the new reader,
                // once the reset that holds the write lock has built it
                lock.readLock().lock();
                try {
                    is = getIndexSearcher();
                    docs = is.search(query, MAX_MATCHES);
                }
                finally {
                    lock.readLock().unlock();
                }
                for (ScoreDoc scoreDoc : docs.scoreDocs) {
                    Document doc = is.doc(scoreDoc.doc);
                    //Ignore Fields Added to Track Blank Fields
                    if(doc.get(fieldName)==null) {
                        continue;
                    }
                    valueSet.add(doc.get(fieldName));
                }
            }
            // The set removes repeats; the sort then orders the result alphabetically.
            values.addAll(valueSet);
            Collections.sort(values);

        }
        catch (IOException ioe) {
            // On I/O failure the list returned is empty.
            MainWindow.logger.log(Level.WARNING, "Problem searching generating list:" + ioe.getMessage(), ioe);
        }
        return values;
    }

    /**
     * Distinct values of one field, limited to the given rows; the index is looked up row by row.
     */
    public List<String> getValuesWithinSubList(List<Integer> recNoList,int columnModelId) {
        String fieldName = String.valueOf(columnModelId);
        List<String> values = new ArrayList<String>();
        if(AudioDataModel.getInstance().getRowCount()==0){
            return values;
        }
        for(Integer recNo:recNoList) {
            // One term search per row; rows with no document yield null and are skipped.
            Document doc = getDocumentForRecNo(recNo);
            if (doc != null) {
                IndexableField field = doc.getField(fieldName);
                if (field != null) {
                    String value = field.stringValue();
                    // Only the first stored value per row is taken, with repeats removed by a
                    // linear scan of the list.
                    if (!values.contains(value)) {
                        values.add(value);
                    }
                }
            }
        }


        // Sorted the same way as getValues.
        Collections.sort(values);
        return values;
    }

    /**
     * Row numbers of every document that shares an exact term in the field with another document,
     * over the whole index.
     */
    public List<Integer> getDuplicates(int columnModelId) {
        String fieldName = String.valueOf(columnModelId);
        MainWindow.logger.info("Searching index for duplicates:"+fieldName);
        List<Integer>matches = new ArrayList<Integer>();
        List<Integer> matchesOnOneValue = null;
        if(AudioDataModel.getInstance().getRowCount()==0){
            return matches;
        }
        IndexReader ir = null;
        try {
            // The cast to AtomicReader below depends on the reader built by getIndexReader.
            ir = getIndexReader();
            Fields fields = MultiFields.getFields(ir);
            Terms terms = fields.terms(fieldName);
            // No terms means the field was never indexed in any document.
            if(terms==null)
            {
                return matches;
            }
            TermsEnum termsEnum = terms.iterator(null);
            DocsEnum docsEnum   = null;
            // Terms come back in Lucene's sorted term order.
            while (termsEnum.next() != null) {
                // docFreq can still count documents deleted by updateDocument, so the live count
                // is checked again below.
                if (termsEnum.docFreq() >1)
                {
                    matchesOnOneValue = new ArrayList<Integer>();
                    // Live docs skip deleted documents; passing the old enum back lets Lucene
                    // reuse it.
                    docsEnum    = termsEnum.docs(((AtomicReader)ir).getLiveDocs(), docsEnum);
                    while (docsEnum.nextDoc()!= DocsEnum.NO_MORE_DOCS) {
                        Document d = ir.document(docsEnum.docID());
                        matchesOnOneValue.add(new Integer(d.getField(ROW_NUMBER).stringValue()));
                    }
                    // Only values still shared after deletions count: a term in rows 2 and 7 adds
                    // 2 and 7; a document holding several shared values is added once for each.
                    if(matchesOnOneValue.size()>1)
                    {
                        matches.addAll(matchesOnOneValue);
                    }
                }
            }

        } catch (IOException | AlreadyClosedException ioe) {
            MainWindow.logger.log(Level.WARNING, "DataIndexer.Problem searching for duplicates:" + ioe.getMessage(), ioe);
        }
        return matches;
    }

    /**
     * Like getDuplicates, but keeps the rows grouped by shared value, in term order.
     */
    Map<String,List<Integer>> getDuplicateMap(int columnModelId) {
        String fieldName = String.valueOf(columnModelId);
        MainWindow.logger.info("Searching index for duplicates:" + fieldName);
        LinkedHashMap<String, List<Integer>> matchesMap = new LinkedHashMap<String, List<Integer>>();
        if (AudioDataModel.getInstance().getRowCount() == 0) {
            return matchesMap;
        }
            try {
                IndexReader ir = getIndexReader();
                Fields fields = MultiFields.getFields(ir);
                Terms terms = fields.terms(fieldName);
                if (terms == null) {
                    return matchesMap;
                }
                TermsEnum termsEnum = terms.iterator(null);
                DocsEnum docsEnum = null;
                while (termsEnum.next() != null) {
                    if (termsEnum.docFreq() > 1) {
                        List<Integer> matchesOnOneValue = new ArrayList<Integer>();
                        docsEnum = termsEnum.docs(((AtomicReader)ir).getLiveDocs(), docsEnum);
                        while (docsEnum.nextDoc() != DocsEnum.NO_MORE_DOCS) {
                            Document d = ir.document(docsEnum.docID());
                            matchesOnOneValue.add(new Integer(d.getField(ROW_NUMBER).stringValue()));
                        }
                        if (matchesOnOneValue.size() > 1) {
                            // The key is the term text, which createDocument already lowercased.
                            matchesMap.put(termsEnum.term().utf8ToString().toLowerCase(), matchesOnOneValue);
                        }
                    }
                }

            } catch (IOException | AlreadyClosedException ioe) {
                MainWindow.logger.log(Level.WARNING, "DataIndexer.Problem searching for duplicates:" + ioe.getMessage(), ioe);
            }
            return matchesMap;
    }

    /**
     * Groups the given rows by recording id, keeping only groups of two or more.
     */
    public Map<String,List<Integer>> getDuplicateRecordingMap(Set<Integer> recNos) {
        return getDuplicateMap(String.valueOf(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()),recNos);
    }

    /**
     * Groups the given rows by AcoustId.
     */
    public Map<String,List<Integer>> getDuplicateAcoustIdMap(Set<Integer> recNos) {
        return getDuplicateMap(String.valueOf(JaikozFieldName.ACOUSTID_ID.ordinal()),recNos);
    }

    /**
     * Groups the given rows by fingerprint.
     */
    public Map<String,List<Integer>> getDuplicateAcoustFingerprintMap(Set<Integer> recNos) {
        return getDuplicateMap(String.valueOf(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()),recNos);
    }

    /**
     * Groups documents sharing an exact term in the field, keeping only rows in recNos; the field
     * name is passed as text, so MBIDRELEASEID works too.
     */
    public Map<String,List<Integer>> getDuplicateMap(String indexId,Set<Integer> recNos) {
        String fieldName = indexId;
        MainWindow.logger.info("Searching index for duplicates:" + fieldName);
        LinkedHashMap<String, List<Integer>> matchesMap = new LinkedHashMap<String, List<Integer>>();
        if (AudioDataModel.getInstance().getRowCount() == 0) {
            return matchesMap;
        }
        try {
            IndexReader ir = getIndexReader();
            Fields fields = MultiFields.getFields(ir);
            Terms terms = fields.terms(fieldName);
            if (terms == null) {
                return matchesMap;
            }
            TermsEnum termsEnum = terms.iterator(null);
            DocsEnum docsEnum = null;
            while (termsEnum.next() != null) {
                if (termsEnum.docFreq() > 1) {
                    List<Integer> matchesOnOneValue = new ArrayList<Integer>();
                    docsEnum = termsEnum.docs(((AtomicReader)ir).getLiveDocs(), docsEnum);
                    while (docsEnum.nextDoc() != DocsEnum.NO_MORE_DOCS) {
                        Document d = ir.document(docsEnum.docID());
                        Integer recordNo = new Integer(d.getField(ROW_NUMBER).stringValue());
                        // Rows outside recNos are dropped before the group size is checked.
                        if(recNos.contains(recordNo)) {
                            matchesOnOneValue.add(recordNo);
                        }

                    }
                    // A term in rows 2, 5 and 8 with recNos {2,8} gives [2,8]; with recNos {2} the
                    // group shrinks to one row and is left out.
                    if (matchesOnOneValue.size() > 1) {
                        matchesMap.put(termsEnum.term().utf8ToString().toLowerCase(), matchesOnOneValue);
                    }
                }
            }

        } catch (IOException | AlreadyClosedException ioe) {
            MainWindow.logger.log(Level.WARNING, "DataIndexer.Problem searching for duplicates:" + ioe.getMessage(), ioe);
        }
        return matchesMap;
    }

    /**
     * Get Duplicates for MusicBrainzId and AcoustId taking into account any that differ by MusicBrainz Id
     *
     * @return
     */
    public List<Integer>  getDuplicateMbIdAndAcousticIds() {
        // Rows that share both a recording id and an AcoustId with at least one other row.
        List<Integer>matchesDuplicateBoth = new ArrayList<Integer>();
        // The int overload searches the whole index for rows sharing a recording id.
        Map<String,List<Integer>>mapUniqueMB = getInstance().getDuplicateMap(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        Set<Integer> mapUniqueMBMatches = new HashSet<Integer>();
        for(Map.Entry<String, List<Integer>> stringListEntry1:mapUniqueMB.entrySet()) {
            mapUniqueMBMatches.addAll(stringListEntry1.getValue());
        }
        // AcoustId duplicates are looked for only among rows that already share a recording id.
        Map<String,List<Integer>>mapAcoustId = getInstance().getDuplicateMap(String.valueOf(JaikozFieldName.ACOUSTID_ID.ordinal()),mapUniqueMBMatches);
        //For each AcoustId within AcoustId
        for(Map.Entry<String, List<Integer>>stringListEntry:mapAcoustId.entrySet()) {
            List<Integer> dupRecs = stringListEntry.getValue();
            if (dupRecs.size()>=2) {
                Map<String, Set<Integer>> countMap = new HashMap<String,Set<Integer>>();
                for(Integer recno:dupRecs) {
                    MetadataChangedWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(recno);
                    // The recording id is read from the model's edited values, not from the index;
                    // rows where it is blank are skipped.
                    String uniqueId = wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()).toLowerCase();
                    if (uniqueId.length() == 0) {
                        continue;
                    }
                    // Groups the rows of this AcoustId by their recording id.
                    if(countMap.get(uniqueId)==null) {
                        Set<Integer> set = new HashSet<Integer>();
                        set.add(recno);
                        countMap.put(uniqueId, set);
                    }
                    else
                    {
                        Set<Integer> set = countMap.get(uniqueId);
                        set.add(recno);
                    }
                }

                for(Map.Entry<String, Set<Integer>>stringSetEntry:countMap.entrySet()) {
                    Set set = stringSetEntry.getValue();
                    // A row may be added more than once if it sits in several qualifying groups.
                    if(set.size()>=2){
                        matchesDuplicateBoth.addAll(set);
                    }
                }
            }
        }
        return matchesDuplicateBoth;
    }

    /**
     * Uses the combined track:release field, so rows match only when both recording id and release
     * id agree.
     */
    public Map<String,List<Integer>> getDuplicateTrackMap(Set<Integer> recNos) {
        return getDuplicateMap(MBIDRELEASEID,recNos);
    }

    /**
     * Get Duplicates for Track MusicBrainzId and AcoustId
     *
     * @return
     */
    public Map<String, List<Integer>> getDuplicateTrackAndAcoustIdMap(Set<Integer> recNos) {
        // Rows sharing an AcoustId and also the combined track:release value, keyed
        // "acoustid:track:release".
        Map<String, List<Integer>> dupUniqueIdKeys = getDuplicateOverTwoFieldsMap(recNos, JaikozFieldName.ACOUSTID_ID.ordinal(), MBIDRELEASEID);
        return dupUniqueIdKeys;
    }

    public Map<String, List<Integer>> getDuplicateTrackAndAcoustFingerprintMap(Set<Integer> recNos) {
        // As above, but with the fingerprint in place of the AcoustId.
        Map<String, List<Integer>> dupUniqueIdKeys = getDuplicateOverTwoFieldsMap(recNos, JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal(), MBIDRELEASEID);
        return dupUniqueIdKeys;
    }

    /**
     * Get Duplicates for AcoustId and Recording MusicBrainzId
     *
     * @return
     */
    public Map<String, List<Integer>> getDuplicateRecordingAndAcoustIdsMap(Set<Integer> recNos) {
        // Rows sharing both an AcoustId and a recording id.
        Map<String, List<Integer>> dupUniqueIdKeys = getDuplicateOverTwoFieldsMap(recNos, JaikozFieldName.ACOUSTID_ID.ordinal(), String.valueOf(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        return dupUniqueIdKeys;
    }

    public Map<String, List<Integer>> getDuplicateRecordingAndAcoustFingerprintsMap(Set<Integer> recNos) {
        // Rows sharing both a fingerprint and a recording id.
        Map<String, List<Integer>> dupUniqueIdKeys = getDuplicateOverTwoFieldsMap(recNos, JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal(), String.valueOf(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        return dupUniqueIdKeys;
    }

    /**
     * Get duplicates for col1 within col2
     *
     * @param recNos
     * @param col1
     * @param col2
     * @return
     */
    public Map<String, List<Integer>> getDuplicateOverTwoFieldsMap(Set<Integer> recNos, int col1, String col2) {
        // Keys are "col1value:col2value" and values list the rows sharing both; HashMap order, so
        // keys come back unordered.
        Map<String, List<Integer>>matchesDuplicateMap = new HashMap<String, List<Integer>>();
        //get duplicate col1
        Map<String,List<Integer>>mapCol1 = getInstance().getDuplicateMap(String.valueOf(col1), recNos);
        // Every row that shares its col1 value with another row in recNos.
        Set<Integer> recnoCol1Matches = new HashSet<Integer>();
        for(Map.Entry<String, List<Integer>>stringListEntry1:mapCol1.entrySet()) {
            recnoCol1Matches.addAll(stringListEntry1.getValue());
        }
        //get duplicate col2 within col1
        Map<String,List<Integer>>mapCol2 = getInstance().getDuplicateMap(col2,recnoCol1Matches);
        //For each duplicate col2 value
        for(Map.Entry<String, List<Integer>>stringListEntry:mapCol2.entrySet()) {
            // The rows sharing this col2 value, all drawn from the col1 duplicates.
            List<Integer> dupRecs = stringListEntry.getValue();
            if (dupRecs.size()>=2) {
                Map<String, Set<Integer>> countMap = new HashMap<String,Set<Integer>>();
                for(Integer recno:dupRecs) {
                    MetadataChangedWrapper wrapper    = AudioDataModel.getInstance().getMetadataEditedWrapper(recno);
                    // The col1 value comes from the model's edited values and is lowercased to
                    // match the index; blank values are skipped.
                    String col1Key = wrapper.getFieldValueOrEmptyString(col1).toLowerCase();
                    if (col1Key.length() == 0) {
                        continue;
                    }
                    // Rows 4 and 9 sharing AcoustId "x" and col2 term "t:r" both land under key
                    // "x:t:r".
                    if(countMap.get(col1Key+':'+ stringListEntry.getKey())==null) {
                        Set<Integer> set = new HashSet<Integer>();
                        set.add(recno);
                        countMap.put(col1Key+':'+ stringListEntry.getKey(), set);
                    }
                    else
                    {
                        Set<Integer> set = countMap.get(col1Key+':'+ stringListEntry.getKey());
                        set.add(recno);
                    }
                }

                for(Map.Entry<String, Set<Integer>>stringSetEntry:countMap.entrySet()) {
                    Set set = stringSetEntry.getValue();
                    // Only pairs or larger groups are kept, copied into a list.
                    if(set.size()>=2){
                        List<Integer> dups = new ArrayList<Integer>();
                        dups.addAll(set);
                        matchesDuplicateMap.put(stringSetEntry.getKey(),dups);
                    }
                }
            }
        }
        return matchesDuplicateMap;
    }

    /**
     * Search one indexed untokenzied field and return rows that match search term
     * @param columnId
     * @param searchstring
     * @return
     */
    public List<Integer> singleTermSearch(Integer columnId, String searchstring) {
        // Exact term lookup on one untokenized field; nothing is lowercased here, so the caller
        // must pass lowercase text to match the indexed values.
        List<Integer> matchingRows = new ArrayList<Integer>();
        try {
          if(AudioDataModel.getInstance().getRowCount()==0) {
                  return matchingRows;
           }
          try {
              IndexSearcher is = getIndexSearcher();
              // The field name is the bare column id, so this reaches the exact-value field, not
              // the INDEXED one.
              TermQuery query = new TermQuery(new Term(String.valueOf(columnId),searchstring));
              TopDocs docs = is.search(query,MAX_MATCHES);
              for (ScoreDoc scoreDoc : docs.scoreDocs) {
                  Document doc = is.doc(scoreDoc.doc);
                  matchingRows.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
              }
              if (MainWindow.logger.isLoggable(Level.INFO)) {
                  MainWindow.logger.info("Dataindexer.singleTermSearch() Matched:" + matchingRows.size()+ "for col:" + columnId + "search:" + searchstring);
              }
          } catch (Exception e) {
              MainWindow.logger.log(Level.WARNING,"Unable to do perform index single term search:" + searchstring + ':' + e.getMessage(),e);
          }
        }
        finally{
            // Returning in finally means the caller always gets the list, possibly empty or
            // partial, and nothing thrown inside escapes.
            return matchingRows;
        }
    }

    /**
     * True if any document holds exactly this value in the field; the search text is lowercased
     * first.
     */
    public boolean isMatch(Integer  columnId, String searchstring) {
         try {
             IndexSearcher is = getIndexSearcher();
             TermQuery query = new TermQuery(new Term(String.valueOf(columnId), searchstring.toLowerCase()));
             // One hit is enough, because only totalHits is read.
             TopDocs docs = is.search(query, 1);
             return docs.totalHits>0;
         } catch (IOException ioe) {
             MainWindow.logger.log(Level.WARNING, "Dataindexer.isMatch() failed with:" + ioe.getMessage(), ioe);
         }
         return false;
    }

    /**
     * Search field and return rows that match search term
     * @param columnId
     * @param search
     * @return rows matching this search
     */
    public List<Integer> simpleSearch(Integer columnId, String search) {
        // Exact whole-value match in one untokenized field, for rows.
        List<Integer> matchingRows = new ArrayList<Integer>();
        try {
            IndexSearcher is = getIndexSearcher();
            QueryParser parser = new QueryParser(Version.LUCENE_42, String.valueOf(columnId), keywordAnalyzer);
            // Lowercased, escaped and quoted; with the keyword analyzer "The Beatles" becomes the
            // single term "the beatles" and matches only that whole value.
            Query query = parser.parse('"' + QueryParser.escape(search.toLowerCase()) + '"');
            TopDocs docs = is.search(query, MAX_MATCHES);

            for (ScoreDoc scoreDoc : docs.scoreDocs) {
                Document doc = is.doc(scoreDoc.doc);
                matchingRows.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
            }

            MainWindow.logger.finer("Search Query Results Set:" + matchingRows.size());

        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING,"Unable to do perform simple search:" + search + ':' + e.getMessage(),e);
        }
         return matchingRows;
    }

    /**
     * Perform Lucene Search
     *
     * <p>luceneSearch is in Lucene format
     *
     * @param luceneSearch
     * @return rows matching this search
     */
    public List<Integer> generalSearch(String luceneSearch) throws RuntimeException {
        // Any exception is logged and whatever rows were gathered so far are returned, so a bad
        // query gives an empty list.
        List<Integer> matchingRows = new ArrayList<Integer>();
        try {
            IndexSearcher is = getIndexSearcher();
            // Terms without a field prefix fall to ROW_NUMBER; callers name fields by column
            // ordinal, as createSearchTerm does.
            QueryParser parser = new QueryParser(Version.LUCENE_42, ROW_NUMBER, keywordAnalyzer);
            Query query = parser.parse(luceneSearch);
            TopDocs docs = is.search(query, MAX_MATCHES);
            for (ScoreDoc scoreDoc : docs.scoreDocs) {
                Document doc = is.doc(scoreDoc.doc);
                // Rows come back in score order, not row order.
                matchingRows.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
            }
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING,"Unable to do perform general search:" + luceneSearch + ':' + e.getMessage(),e);
        }
        MainWindow.logger.finer("Search Query Results Set:" + matchingRows.size());
        return matchingRows;
    }

    /**
     * Find rows that have *some* value for column
     *
     * @param columnModelId
     * @return List of Rows with some value for column
     */
    public List<Integer> getIndexedRecords(int columnModelId)  {
        // Rows whose document holds a stored value for the field; cells indexed only as the empty
        // marker are left out.
        List<Integer> matches = new ArrayList<Integer>();
       try {
           String fieldName = String.valueOf(columnModelId);
           if(AudioDataModel.getInstance().getRowCount()==0){
                return matches;
           }
           IndexSearcher is = getIndexSearcher();
           Query query = new MatchAllDocsQuery();
           TopDocs docs = is.search(query, MAX_MATCHES);
           for (ScoreDoc scoreDoc : docs.scoreDocs) {
               Document doc = is.doc(scoreDoc.doc);
               //Ignore Fields Added to Track Blank Fields
               if (doc.get(fieldName) != null) {
                   // Only stored values count, so marker-only documents are skipped here.
                   matches.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
               }
           }
       } catch (IOException | AlreadyClosedException ioe) {
           MainWindow.logger.log(Level.WARNING, "Problem searching generating list:" + ioe.getMessage(), ioe);
       }
       return matches;
    }

    /**
     * Create a single search term where fieldname equals value
     *
     * <p>Fieldname is the columnModelIndex
     *
     * @param fieldname
     * @param term
     * @return
     */
    public static String createSearchTerm(int fieldname, String term) {
        // Quoted and escaped as one phrase: (5, "rock") gives 5:"rock"; not lowercased, so pass
        // lowercase text to match indexed values.
        return String.valueOf(fieldname) + ':' + '"' + QueryParser.escape(term) + '"';
    }

    /**
     * Create a search where fieldname has a value starting with term
     *
     * @param fieldname
     * @param term
     * @return
     */
    public static String createSearchWildcardTerm(String fieldname, String term) {
        // Neither escaped nor quoted: ("5", "ro") gives 5:ro*, so the term must contain no query
        // syntax or spaces.
        return fieldname + ':' + term + '*';
    }

    /**
     * Spaced operator for joining clauses built by the methods above.
     */
    public static String getAnd() {
        return " AND ";
    }

    /**
     * Spaced operator for joining clauses built by the methods above.
     */
    public static String getOr() {
        return " OR ";
    }

    /**
     *
     * @param recNo
     * @return Lucene Document for this Record, null if none or searching failed
     */
    Document getDocumentForRecNo(int recNo) {
        // Stays null when the search fails or the row has no document.
        Document doc = null;
        try {
            IndexSearcher is = getIndexSearcher();
            Query query = new TermQuery(new Term(ROW_NUMBER, String.valueOf(recNo)));
            TopDocs docs = is.search(query, 1);
            // With no hit scoreDocs is empty, so indexing [0] throws; the catch logs it and null
            // is returned.
            doc = is.doc(docs.scoreDocs[0].doc);
        }
        catch(Exception e) {
            MainWindow.logger.log(Level.SEVERE, "DataIndexer.getDocumentForRecNo() failed with:" + e.getMessage(), e);
        }
        finally
        {
            return doc;
        }
    }
    /**
     * Search the indexed field for the search escaped as a single phrase
     *
     * @param columnId
     * @param search
     */
    public List<Integer> simpleSearchOnIndexedField(Integer columnId, String search) {
        // Phrase search on the analyzed INDEXED field of one column.
        List<Integer> matchingRows = new ArrayList<Integer>();

        MainWindow.logger.info("Search Indexed Query Is:" + search + ':');
        try {
            IndexSearcher is = getIndexSearcher();
            // The same analyzer as at index time, so the search text is split into terms the same
            // way the field was.
            QueryParser parser = new QueryParser(Version.LUCENE_35, String.valueOf(columnId) + INDEXED, analyzer);
            // Escaped and quoted, so the terms must appear together and in order in the field, and
            // query syntax in the text is taken literally.
            Query query = parser.parse('"' + QueryParser.escape(search)  + '"');
            TopDocs docs = is.search(query, MAX_MATCHES);
            for (ScoreDoc scoreDoc : docs.scoreDocs) {
                Document doc = is.doc(scoreDoc.doc);
                matchingRows.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
            }
        } catch (Exception e) {
           MainWindow.logger.warning("DataIndexer.Unable to do perform indexed simple search:" + search + ':' + e.getMessage());
        }
        MainWindow.logger.finer("Search Query Results Set:" + matchingRows.size());
        return matchingRows;
    }

    /**
     * Search using a users search query
     *
     * @param columnId
     * @param search
     */
    public List<Integer> simpleSearchOnIndexedFieldNotEscaped(Integer columnId, String search) {
        // Like simpleSearchOnIndexedField but the user's text is parsed as Lucene syntax, so
        // operators and wildcards apply.
        List<Integer> matchingRows = new ArrayList<Integer>();

        MainWindow.logger.info("Search Indexed Query Is:" + search + ':');
        try {
            IndexSearcher is = getIndexSearcher();
            QueryParser parser = new QueryParser(Version.LUCENE_42, String.valueOf(columnId) + INDEXED, analyzer);
            // Unqualified terms go to this column's INDEXED field; a term with its own field
            // prefix reaches any field.
            Query query = parser.parse(search);
            TopDocs docs = is.search(query, MAX_MATCHES);
            for (ScoreDoc scoreDoc : docs.scoreDocs) {
                Document doc = is.doc(scoreDoc.doc);
                matchingRows.add(new Integer(doc.getField(ROW_NUMBER).stringValue()));
            }
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING,"DataIndexer.Unable to do perform indexed simple search:" + search + ':'+e.getMessage(), e);
        }
        // Parse or search errors are logged and leave the list empty.
        MainWindow.logger.finer("Search Query Results Set:" + matchingRows.size());
        return matchingRows;
    }


    /**
     * Does record numbers' columnId match this search
     *
     * @param columnId
     * @param search
     * @return true if this record for this field matches search
     */
    public boolean recNoColumnMatchesSearch(Integer columnId, Integer recNo, String search) {
        // True only if the query, run against the column's INDEXED field, matches the document of
        // this one row.
        MainWindow.logger.fine("Search Query Is:" + search + " originally was:" + search);
        try {
            IndexSearcher is = getIndexSearcher();
            QueryParser parser = new QueryParser(Version.LUCENE_35, String.valueOf(columnId) + INDEXED, analyzer);

            // Parsed as Lucene syntax with the same analyzer used at index time.
            Query query = parser.parse(search);
            MainWindow.logger.finer("Parsed Search Query Is" + query.toString() + "of type:" + query.getClass());

            //Filter just on this
            Filter filter = new CachingWrapperFilter(new QueryWrapperFilter(new TermQuery(new Term(ROW_NUMBER, String.valueOf(recNo)))));

            // The filter limits hits to the document with this row number, so one hit is enough.
            TopDocs docs = is.search(query, filter, 1);
            return docs.totalHits > 0;
        }
        catch (ParseException pe) {
             // An invalid query is logged and gives false.
             MainWindow.logger.warning("Search Query invalid:" + pe.getMessage());
        }
        catch (IOException e) {
             MainWindow.logger.warning("DataIndexer.Unable to do perform reno match search:" + search + ':'+ e);
        }
        return false;
    }

    /**
     * Rows whose genre value fails Genres.isGenre; values come from the index, so they are
     * lowercase.
     */
    public List<Integer> getRecordsWithNonStandardGenres() {
        List<String> nonGenresList = new ArrayList<String>();
        List<String> genreValues = getInstance().getValues(JaikozFieldName.GENRE.ordinal());
        List<Integer> matches = new ArrayList<Integer>();
        for(String genre:genreValues) {
            // Each distinct indexed genre is checked once, and only the values failing the check
            // are searched for.
            if(!Genres.isGenre(genre)) {
                nonGenresList.add(genre);
            }
        }

        for(String genre:nonGenresList) {
            // One exact search per failing genre; a row with two failing genres appears twice in
            // the result.
            matches.addAll(getInstance().generalSearch(createSearchTerm(JaikozFieldName.GENRE.ordinal(),genre)));
        }

        return matches;
    }

    /**
     * Same as getRecordsWithNonStandardGenres but checked with Genres.isITunesGenre.
     */
    public List<Integer> getRecordsWithNonItunesGenres() {
        List<String> nonGenresList = new ArrayList<String>();
        List<String> genreValues = getInstance().getValues(JaikozFieldName.GENRE.ordinal());
        List<Integer> matches = new ArrayList<Integer>();
        for(String genre:genreValues) {
            if(!Genres.isITunesGenre(genre)) {
                nonGenresList.add(genre);
            }
        }

        for(String genre:nonGenresList) {
            // One exact search per failing genre, combined in the same way.
            matches.addAll(getInstance().generalSearch(createSearchTerm(JaikozFieldName.GENRE.ordinal(), genre)));
        }

        return matches;
    }




}

package unnamed;

/** An encoder of the Json format (kotlinx JsonEncoder): it can also write the null literal. */
public interface JsonOutput extends Encoder {
    void encodeNull();
}

package com.brivono.fs.trframework;

/** A beacon field whose bytes hold a number: parse() reads value from data once they arrive. */
abstract class IntegerRecord extends BinaryField {
    byte[] data;
    int value;

    IntegerRecord(int size) {
        super(size);
    }

    public abstract boolean parse();

    @Override
    public boolean checkValid() {
        data = super.value;
        return parse();
    }
}

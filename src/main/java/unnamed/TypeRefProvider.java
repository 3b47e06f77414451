/*
 * Function0 that on invoke passes typeRef to TypeRef.a when kind is 0 and to TypeRef.b for any
 * other kind; typeRef must be set before invoke is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import com.highcapable.kavaref.extension.TypeRef;

public final class TypeRefProvider implements Function0 {
    public final byte kind;
    public TypeRef typeRef;

    public TypeRefProvider(byte b) {
        super();
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TypeRef.a(this.typeRef);
            default:
                return TypeRef.b(this.typeRef);
        }
    }
}

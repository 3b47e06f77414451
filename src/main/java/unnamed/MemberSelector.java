/*
 * Collects criteria for looking up a reflected method or constructor: a name, either exact
 * parameter types or an arity, and optional filters on parameter count and types. matches applies
 * only the two filters to a candidate. build validates the name and parameters and packs
 * everything into a MethodReference, yielding null when a check fails.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class MemberSelector {
   /**
    * -1 means any number of parameters; it is read only when parameterTypes is null.
    */
   public int arity;
   public Class<?>[] parameterTypes;
   public Transform paramCountFilter;
   public Transform paramTypesFilter;
   public String name;

   public MemberSelector() {
      this.arity = -1;
   }

   public final boolean matches(Member member) {
      Objects.checkIndex(0, 3);
      Class<?>[] declaredTypes;
      if (member instanceof Method) {
         declaredTypes = ((Method)member).getParameterTypes();
      } else {
         // Members that are neither methods nor constructors, such as fields, match without
         // filtering.
         if (!(member instanceof Constructor)) {
            return true;
         }

         declaredTypes = ((Constructor<?>)member).getParameterTypes();
      }

      Transform countFilter = this.paramCountFilter;
      // A null filter counts as passing. A count filter that rejects 2 makes a two-parameter
      // method fail before the types filter runs.
      if (countFilter == null || (Boolean)countFilter.invoke(Integer.valueOf(declaredTypes.length))) {
         Transform typesFilter = this.paramTypesFilter;
         boolean typesMatch;
         if (typesFilter != null) {
            List<Class<?>> typeList = Arrays.asList(declaredTypes);
            typesMatch = (Boolean)typesFilter.invoke(typeList);
         } else {
            typesMatch = true;
         }

         if (typesMatch) {
            return true;
         }
      }

      return false;
   }

   public final void setParameterTypes(Combined... types) {
      int length = types.length;
      Class<?>[] resolved = new Class<?>[length];

      for (int index = 0; index < length; ++index) {
         // Each handle must be a TypeHandle, else a ClassCastException is thrown.
         Class<?> targetClass = ((TypeHandle)types[index]).toJavaClass();
         resolved[index] = targetClass;
      }

      this.parameterTypes = resolved;
   }

   public final MethodReference build(Class type, MemberKind memberType, int accessPolicy) {
      if (accessPolicy == 0) {
         throw null;
      }

      String typeName = type.getName();
      int index = 0;
      String key = MemberDescriptor.create(MemberKind.FIELD, typeName, "_", "I").owner;
      String memberName = this.name;
      if (memberName != null) {
         // The name must be 1 to 1024 characters; a null name stays null, meaning no name
         // constraint.
         if (memberName.length() > 1024 || memberName.isEmpty()) {
            Errors.invalid("name");
            return null;
         }
      } else {
         memberName = null;
      }

      Class<?>[] types = this.parameterTypes;
      Class<?>[] params;
      int count;
      if (types != null) {
         // At most 255 types are allowed, none null or void. The stored array is a further clone,
         // so later changes to parameterTypes do not reach the reference.
         Class<?>[] copy = Arrays.copyOf(types, types.length);
         if (copy.length > 255) {
            Errors.invalid("parameters");
            return null;
         }

         int copyLength = copy.length;
         for (; index < copyLength; index++) {
            Class<?> param = copy[index];
            if (param == null || param == void.class) {
               Errors.invalid("parameter type");
               return null;
            }
         }

         params = copy.clone();
         count = copy.length;
      } else {
         count = this.arity;
         if (count >= 0) {
            if (count < 0 || count > 255) {
               Errors.invalid("arity");
               return null;
            }
         } else {
            count = -1;
         }

         params = null;
      }

      // Mode 2 when neither filter is set, otherwise 4.
      int matchMode = this.paramCountFilter == null && this.paramTypesFilter == null ? 2 : 4;
      MethodReference reference = new MethodReference();
      reference.title = key;
      reference.type = type;
      reference.kind = memberType;
      reference.subtitle = memberName;
      reference.paramTypes = params == null ? null : params.clone();
      reference.flags = accessPolicy;
      reference.matchMode = matchMode;
      reference.index = count;
      reference.first = 16384;
      reference.second = 4096;
      reference.third = 256;
      // Checked after the reference is filled: a constructor is accepted only with accessPolicy 1,
      // otherwise the result is null.
      if (memberType == MemberKind.CONSTRUCTOR && accessPolicy != 1) {
         Errors.invalid("constructors are not inherited");
         return null;
      }

      VarHandle.storeStoreFence();
      return reference;
   }
}

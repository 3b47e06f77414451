/*
 * Captures a reflected method, constructor or field as parameter types, a return type and a
 * MemberDescriptor built from its kind, declaring class name, name, return descriptor and
 * parameter descriptors.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

public final class MemberSignature {
   public final Class[] parameterTypes;
   public final Class returnType;
   public final MemberDescriptor signature;

   public MemberSignature(Member member) {
      Class[] parameterTypes;
      Class cls;
      if (member instanceof Method) {
         Method method = (Method) member;
         parameterTypes = method.getParameterTypes();
         this.parameterTypes = parameterTypes;
         cls = method.getReturnType();
      } else if (member instanceof Constructor) {
         parameterTypes = ((Constructor) member).getParameterTypes();
         this.parameterTypes = parameterTypes;
         // Constructors report void as their return type and are named "<init>" in the descriptor.
         cls = Void.TYPE;
      } else {
         // Any member that is neither Method nor Constructor is cast to Field; it gets no
         // parameters and uses its field type as the return type.
         parameterTypes = new Class[0];
         this.parameterTypes = parameterTypes;
         cls = ((Field) member).getType();
      }
      this.returnType = cls;
      int length = parameterTypes.length;
      String[] strArr = new String[length];
      for (int i = 0; i < length; i++) {
         // Each parameter descriptor comes from TypeDescriptor.forClass, in declaration order.
         strArr[i] = TypeDescriptor.forClass(this.parameterTypes[i]).descriptor;
      }

      MemberKind memberKind;
      if (member instanceof Method) {
         memberKind = MemberKind.METHOD;
      } else if (member instanceof Field) {
         memberKind = MemberKind.FIELD;
      } else {
         memberKind = MemberKind.CONSTRUCTOR;
      }
      this.signature = MemberDescriptor.create(memberKind, member.getDeclaringClass().getName(), memberKind == MemberKind.CONSTRUCTOR ? "<init>" : member.getName(), TypeDescriptor.forClass(this.returnType).descriptor, strArr);
   }
}

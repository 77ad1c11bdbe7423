/*
 * Rewrites the bytecode of two potion classes at load time so that selected methods first ask a
 * static guard whether to proceed, and return at once when the guard answers true. In the effect
 * class, methods shaped like performEffect pass local slot 1 to the guard. In the base class,
 * methods shaped like affectEntity pass this and local slot 3. Every other class passes through
 * unchanged, and any failure while rewriting falls back to the original bytes.
 */
package pl.zenrinia.ankhorder.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class DisorganizationTransformer implements IClassTransformer{
    private static final String TARGET_EFFECT = "com.tmtravlr.potioncore.effects.PotionDisorganization";
    private static final String TARGET_BASE = "com.tmtravlr.potioncore.potion.PotionCorePotion";

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if(basicClass == null)
            return null;

        boolean isEffectTarget = TARGET_EFFECT.equals(name) || TARGET_EFFECT.equals(transformedName);
        boolean isBaseTarget = TARGET_BASE.equals(name) || TARGET_BASE.equals(transformedName);
        if(!isEffectTarget && !isBaseTarget)
            return basicClass;

        try{
            // A one-element array lets the anonymous visitors below increment a count, since they
            // may only capture effectively final locals.
            final int[] patched = new int[1];

            ClassReader reader = new ClassReader(basicClass);
            // COMPUTE_FRAMES is needed because the inserted jump adds a branch target that
            // requires a new stack map frame.
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
            ClassVisitor visitor = new ClassVisitor(Opcodes.ASM5, writer){
                @Override
                public MethodVisitor visitMethod(int access, String methodName, String methodDesc, String signature, String[] exceptions){
                    MethodVisitor parent = super.visitMethod(access, methodName, methodDesc, signature, exceptions);
                    // The inserted bare RETURN is only valid because the matched descriptors end
                    // in V, so the method returns nothing.
                    if(isEffectTarget && isPerformEffect(methodName, methodDesc)){
                        patched[0]++;
                        return new MethodVisitor(Opcodes.ASM5, parent){
                            @Override
                            public void visitCode(){
                                super.visitCode();
                                // Return early when the guard reports the entity as protected
                                Label preserved = new Label();
                                // In an instance method, slot 0 holds this, so slot 1 is the first
                                // declared parameter.
                                super.visitVarInsn(Opcodes.ALOAD, 1);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "pl/zenrinia/ankhorder/DisorganizationGuard", "isProtected", "(Lnet/minecraft/entity/EntityLivingBase;)Z", false);
                                super.visitJumpInsn(Opcodes.IFEQ, preserved);
                                super.visitInsn(Opcodes.RETURN);
                                super.visitLabel(preserved);
                            }
                        };
                    }
                    if(isBaseTarget && isAffectEntity(methodName, methodDesc)){
                        patched[0]++;
                        return new MethodVisitor(Opcodes.ASM5, parent){
                            @Override
                            public void visitCode(){
                                super.visitCode();
                                // Return early when the guard blocks this instant potion for the target entity
                                Label preserved = new Label();
                                super.visitVarInsn(Opcodes.ALOAD, 0);
                                // Slot 3 is the fourth local slot, counting this as slot 0,
                                // assuming each earlier parameter takes one slot.
                                super.visitVarInsn(Opcodes.ALOAD, 3);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "pl/zenrinia/ankhorder/DisorganizationGuard", "shouldBlockInstantPotion", "(Ljava/lang/Object;Lnet/minecraft/entity/EntityLivingBase;)Z", false);
                                super.visitJumpInsn(Opcodes.IFEQ, preserved);
                                super.visitInsn(Opcodes.RETURN);
                                super.visitLabel(preserved);
                            }
                        };
                    }
                    return parent;
                }
            };
            reader.accept(visitor, 0);
            // The count can be 0 when no method's name and descriptor matched, which leaves the
            // class rewritten but behaviourally unchanged.
            System.out.println("[AnkhOrder] Core patch " + (isEffectTarget ? TARGET_EFFECT : TARGET_BASE) + ": " + patched[0] + " method(s) patched");
            return writer.toByteArray();
        }catch(Throwable e){
            System.err.println("[AnkhOrder] Failed to patch " + name);
            e.printStackTrace();
            return basicClass;
        }
    }

    private static boolean isPerformEffect(String methodName, String methodDesc){
        // The short name "a" can match many methods, so the descriptor suffix narrows the match:
        // "(Lnet/minecraft/entity/EntityLivingBase;I)V" matches, while "(I)V" does not.
        return ("performEffect".equals(methodName) || "func_76394_a".equals(methodName) || "a".equals(methodName))
            && methodDesc != null && methodDesc.endsWith(";I)V");
    }

    private static boolean isAffectEntity(String methodName, String methodDesc){
        // Matches descriptors whose last two parameters are an int and a double after an object
        // type, such as "(Lnet/minecraft/entity/EntityLivingBase;ID)V".
        return ("affectEntity".equals(methodName) || "func_180793_a".equals(methodName) || "a".equals(methodName))
            && methodDesc != null && methodDesc.endsWith(";ID)V");
    }
}

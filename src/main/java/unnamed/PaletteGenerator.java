/*
 * Builds a colour palette from a bitmap in two stages. First it optionally downscales the bitmap,
 * packs each pixel into a 15-bit colour with 5 bits per channel, counts them in a 32768-bucket
 * histogram, drops colours the quantizer ignores, and either keeps every surviving colour as a
 * swatch or median-cuts them into at most maxColors boxes through a priority queue. Then a second
 * Quantizer object is reused as the palette: each target's weights are normalised and the target
 * is assigned the highest scoring swatch inside its saturation and lightness bounds that no
 * earlier target took.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

public final class PaletteGenerator {
    public Bitmap bitmap;
    /**
     * Colour filters handed to the quantizer as its aux array; an empty list is passed as null.
     */
    public ArrayList filters;
    /**
     * Upper bound on the number of median-cut boxes; being a byte, it cannot exceed 127.
     */
    public byte maxColors;
    /**
     * Target pixel count for downscaling; it takes priority, and resizeMaxDimension applies only
     * when this is not positive. Being a short, it cannot exceed 32767.
     */
    public short resizeArea;
    public int resizeMaxDimension;
    /**
     * Targets matched to swatches in the second stage; their weight arrays are normalised in
     * place.
     */
    public ArrayList targets;

    public final Quantizer buildPalette() {
        // The quantizer takes the colour filters; the targets are matched to swatches afterwards.
        ArrayList targetList = this.filters;
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            // A bitmap must be set before building.
            throw new AssertionError();
        }
        double resizeScale = -1.0;
        if (this.resizeArea > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int totalPixels = width * height;
            if (totalPixels > this.resizeArea) {
                double docHeight = this.resizeArea;
                // Scaling both sides by sqrt(area / pixels) scales the pixel count by area /
                // pixels; e.g. 200x200 = 40000 pixels with resizeArea 10000 gives scale 0.5, a
                // 100x100 copy.
                resizeScale = Math.sqrt(docHeight / totalPixels);
            } else {
                resizeScale = -1.0;
            }
        } else if (this.resizeMaxDimension > 0) {
            int maxDim = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxDim > this.resizeMaxDimension) {
                int width = this.resizeMaxDimension;
                // E.g. a 1000x500 bitmap with resizeMaxDimension 250 gives scale 0.25, a 250x125
                // copy.
                resizeScale = width / (double) maxDim;
            } else {
                resizeScale = -1.0;
            }
        }

        Bitmap bitmap2;
        // -1 marks no resize, so the original bitmap is read directly and is not recycled later.
        if (resizeScale <= 0.0) {
            bitmap2 = bitmap;
        } else {
            // Ceiling rounding keeps each side at or above its scaled size; e.g. 333 * 0.5 gives
            // 167.
            int width = (int) Math.ceil(bitmap.getWidth() * resizeScale);
            int height = (int) Math.ceil(bitmap.getHeight() * resizeScale);
            // The false argument turns off filtering when scaling.
            bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int totalPixels = width * height;
        int[] pixels = new int[totalPixels];
        // Pixels are read in row-major order with a stride equal to the width.
        bitmap2.getPixels(pixels, 0, width, 0, 0, width, height);

        int maxColors = this.maxColors;
        ColorTarget[] targetArray = targetList.isEmpty() 
            ? null 
            : (ColorTarget[]) targetList.toArray(new ColorTarget[targetList.size()]);

        Quantizer quantizer = new Quantizer();
        quantizer.candidate = new float[3];
        quantizer.aux = targetArray;
        // One bucket per 15-bit colour: 2^15 = 32768.
        int[] histogram = new int[32768];
        quantizer.counts = histogram;

        for (int i = 0; i < totalPixels; i++) {
            int pixel = pixels[i];
            
            // Each 8-bit channel is reduced to 5 bits; alpha is dropped.
            int r = Quantizer.scaleComponent(Color.red(pixel), 8, 5);
            int g = Quantizer.scaleComponent(Color.green(pixel), 8, 5);
            int b = Quantizer.scaleComponent(Color.blue(pixel), 8, 5);
            
            // Red goes in bits 10-14, green in 5-9 and blue in 0-4, and pixels is overwritten with
            // these codes.
            int quantized = (r << 10) | (g << 5) | b;
            pixels[i] = quantized;
            histogram[quantized]++;
        }

        int distinctColors = 0;
        for (int i = 0; i < 32768; i++) {
            if (histogram[i] > 0) {
                // Each occupied bucket is widened back to 8-bit RGB and converted to HSL in the
                // shared candidate array so shouldIgnore can test it; an ignored bucket is zeroed
                // and so is not counted below.
                int r = Quantizer.scaleComponent((i >> 10) & 0x1F, 5, 8);
                int g = Quantizer.scaleComponent((i >> 5) & 0x1F, 5, 8);
                int b = Quantizer.scaleComponent(i & 0x1F, 5, 8);
                int rgb = Color.rgb(r, g, b);
                
                float[] hsl = (float[]) quantizer.candidate;
                ThreadLocal tempArray = ColorUtils.TEMP_ARRAY;
                ColorUtils.colorToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
                
                if (quantizer.shouldIgnore(hsl)) {
                    histogram[i] = 0;
                }
            }
            if (histogram[i] > 0) {
                distinctColors++;
            }
        }

        // uniqueColors lists the surviving bucket codes in ascending order, and boxes sort and
        // partition ranges of this array in place.
        int[] uniqueColors = new int[distinctColors];
        quantizer.values = uniqueColors;
        
        int idx = 0;
        for (int i = 0; i < 32768; i++) {
            if (histogram[i] > 0) {
                uniqueColors[idx++] = i;
            }
        }

        // Median cut runs only when the survivors exceed maxColors; otherwise the else branch
        // turns every surviving colour into its own swatch.
        if (distinctColors > maxColors) {
            MultiComparator volumeComparator = Quantizer.VOLUME_COMPARATOR;
            // VOLUME_COMPARATOR decides which box poll returns next, and splitting stops once the
            // queue holds maxColors boxes.
            PriorityQueue priorityQueue = new PriorityQueue(maxColors, volumeComparator);
            // The first box spans every unique colour, indices 0 to length - 1 inclusive.
            priorityQueue.offer(new ColorBox(quantizer, 0, ((int[]) quantizer.values).length - 1));

            while (priorityQueue.size() < maxColors) {
                ColorBox box = (ColorBox) priorityQueue.poll();
                if (box == null) {
                    break;
                }
                
                int splitIdx = box.firstIndex;
                int endIdx = box.lastIndex;
                int size = endIdx + 1 - splitIdx;

                // A box holding one colour cannot be split, so polling one ends the splitting
                // loop.
                if (size > 1) {
                    int partitionPoint;
                    // Split the box at the median of its widest color axis
                    int size2 = box.lastIndex + 1 - splitIdx;
                    if (size2 <= 1) {
                        Errors.throwIllegalState("Can not split a box with only 1 color");
                        return null;
                    }

                    int rdiff = box.rMax - box.rMin;
                    int gdiff = box.gMax - box.gMin;
                    int bdiff = box.bMax - box.bMin;
                    // Picks the axis with the largest range: -3 for red, -2 for green, -1 for
                    // blue, with ties going to red and then green.
                    int component = (rdiff >= gdiff && rdiff >= bdiff) 
                        ? -3 : (gdiff >= rdiff && gdiff >= bdiff) ? -2 : -1;

                    int[] values = (int[]) box.histogram.values;
                    int[] counts = (int[]) box.histogram.counts;

                    // Arrays.sort takes an exclusive end, hence lastIndex + 1; both
                    // sortAxisSegment calls use the same component and the same inclusive range.
                    Quantizer.sortAxisSegment(values, component, splitIdx, box.lastIndex);
                    Arrays.sort(values, splitIdx, box.lastIndex + 1);
                    Quantizer.sortAxisSegment(values, component, splitIdx, box.lastIndex);

                    // Walks the sorted colours adding their bucket counts until half the box's
                    // population is reached; e.g. counts 5, 3, 4, 8 with population 20 reach 10 at
                    // the third colour, so that index becomes the split.
                    int total = box.population / 2;
                    int k2 = splitIdx;
                    int k3 = 0;
                    while (true) {
                        if (k2 > box.lastIndex) {
                            // If the counts never reach half, the split falls at firstIndex,
                            // leaving one colour in the lower box.
                            partitionPoint = splitIdx;
                            break;
                        }
                        k3 += counts[values[k2]];
                        if (k3 >= total) {
                            // Capping at lastIndex - 1 keeps at least one colour in the new upper
                            // box.
                            partitionPoint = Math.min(box.lastIndex - 1, k2);
                            break;
                        }
                        k2++;
                    }
                    splitIdx = partitionPoint;

                    // The upper part becomes a new box, and the polled box is cut down to the
                    // lower part and shrunk before both are offered, because the queue orders an
                    // element only when it is inserted.
                    ColorBox newBox = new ColorBox(box.histogram, splitIdx + 1, box.lastIndex);
                    box.lastIndex = splitIdx;
                    box.shrink();
                    priorityQueue.offer(newBox);
                    priorityQueue.offer(box);
                } else {
                    break;
                }
            }

            int size3 = priorityQueue.size();
            ArrayList arrayList = new ArrayList(size3);
            // A PriorityQueue iterates in heap order rather than sorted order, so swatches are not
            // listed by volume.
            for (ColorBox box : (PriorityQueue<ColorBox>) priorityQueue) {
                // Average color of the box, weighted by population
                Quantizer histogram2 = box.histogram;
                int[] values2 = (int[]) histogram2.values;
                int[] counts2 = (int[]) histogram2.counts;

                int totalPopulation = 0;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;

                for (int i5 = box.firstIndex; i5 <= box.lastIndex; i5++) {
                    int color5 = values2[i5];
                    int count5 = counts2[color5];
                    totalPopulation += count5;
                    redSum += ((color5 >> 10) & 0x1F) * count5;
                    greenSum += ((color5 >> 5) & 0x1F) * count5;
                    blueSum += (color5 & 0x1F) * count5;
                }

                // Averages are taken in 5-bit space and rounded before being widened to 8 bits;
                // e.g. red 10 with count 3 and red 14 with count 1 give 44 / 4 = 11.
                int redAvg = Math.round((float) redSum / totalPopulation);
                int greenAvg = Math.round((float) greenSum / totalPopulation);
                int blueAvg = Math.round((float) blueSum / totalPopulation);

                int red2 = Quantizer.scaleComponent(redAvg, 5, 8);
                int green2 = Quantizer.scaleComponent(greenAvg, 5, 8);
                int blue2 = Quantizer.scaleComponent(blueAvg, 5, 8);
                
                int rgb2 = Color.rgb(red2, green2, blue2);
                Swatch swatch = new Swatch(rgb2, totalPopulation);
                
                // An averaged colour can fall in an ignored region even when its members did not,
                // so it is tested again and dropped if so.
                if (!quantizer.shouldIgnore(swatch.getHsl())) {
                    arrayList.add(swatch);
                }
            }
            quantizer.items = arrayList;
        } else {
            quantizer.items = new ArrayList();
            for (int k = 0; k < distinctColors; k++) {
                int colorIdx = uniqueColors[k];
                
                int rgb;
                int population;
                int red = Quantizer.scaleComponent((colorIdx >> 10) & 0x1F, 5, 8);
                int green = Quantizer.scaleComponent((colorIdx >> 5) & 0x1F, 5, 8);
                int blue = Quantizer.scaleComponent(colorIdx & 0x1F, 5, 8);
                rgb = Color.rgb(red, green, blue);
                // Population is the raw pixel count of the bucket.
                population = histogram[colorIdx];
                
                Swatch swatch2 = new Swatch(rgb, population);
                quantizer.items.add(swatch2);
            }
        }

        // Store-store fence: the fields written above are ordered before any later store that
        // hands the quantizer to other threads.
        VarHandle.storeStoreFence();

        // Only a downscaled copy is recycled; the bitmap set on this generator is left alone.
        if (bitmap2 != bitmap) {
            bitmap2.recycle();
        }

        ArrayList swatches = quantizer.items;
        ArrayList filters = this.targets;
        
        Quantizer palette = new Quantizer();
        // The palette reuses the Quantizer fields: values holds swatches, items holds the targets,
        // aux holds used-swatch flags, counts maps each target to a swatch, and candidate holds
        // the most populous swatch.
        palette.values = swatches;
        palette.items = filters;
        palette.aux = new SparseBooleanArray();
        palette.counts = new IndexedMap();
        
        // Finds the largest population, with the first swatch winning ties; it stays null when
        // there are no swatches, and scoring then divides by 1.
        int maxPopulation = Integer.MIN_VALUE;
        Swatch mostPopulousSwatch = null;
        
        int size4 = swatches.size();
        for (int i8 = 0; i8 < size4; i8++) {
            Swatch swatch = (Swatch) swatches.get(i8);
            int population = swatch.population;
            if (population > maxPopulation) {
                mostPopulousSwatch = swatch;
                maxPopulation = population;
            }
        }
        
        palette.candidate = mostPopulousSwatch;
        VarHandle.storeStoreFence();

        // Match each target to its best scoring, not yet used swatch
        SparseBooleanArray usedSwatches = (SparseBooleanArray) palette.aux;
        ArrayList targets = palette.items;
        
        int targetCount = targets.size();
        for (int i9 = 0; i9 < targetCount; i9++) {
            TargetEntry target2 = (TargetEntry) targets.get(i9);
            
            // Normalize the target's weights
            float[] weights = target2.weights;
            float weightSum = 0.0f;
            for (float weight : weights) {
                if (weight > 0.0f) {
                    weightSum += weight;
                }
            }
            
            // Only positive weights are summed and rescaled to total 1; e.g. 2, 1, 0 become 2/3,
            // 1/3, 0. Non-positive weights keep their values, and when no weight is positive the
            // array is left as it was.
            if (weightSum != 0.0f) {
                int weightCount = weights.length;
                for (int i10 = 0; i10 < weightCount; i10++) {
                    float weight = weights[i10];
                    if (weight > 0.0f) {
                        weights[i10] = weight / weightSum;
                    }
                }
            }
            
            // Now find the best swatch for the target
            IndexedMap counts = (IndexedMap) palette.counts;
            List swatchList = (List) palette.values;
            float maxScore = 0.0f;
            Swatch bestSwatch = null;
            
            int count6 = swatchList.size();
            for (int i11 = 0; i11 < count6; i11++) {
                Swatch swatch = (Swatch) swatchList.get(i11);
                float[] hsl = swatch.getHsl();
                float sat = hsl[1];
                float[] satBounds = target2.saturationBounds;
                
                // Indices 0 and 2 of each bounds array are the inclusive minimum and maximum, and
                // index 1 is the value scored against.
                if (sat >= satBounds[0] && sat <= satBounds[2]) {
                    float light = hsl[2];
                    float[] lightBounds = target2.lightnessBounds;
                    
                    if (light >= lightBounds[0] && light <= lightBounds[2]) {
                        // usedSwatches is keyed by swatch.index, so a swatch already claimed by an
                        // earlier target is skipped and target order settles any competition for a
                        // swatch.
                        if (!usedSwatches.get(swatch.index)) {
                            // Score from saturation, lightness and relative population
                            float[] swatchHsl2 = swatch.getHsl();
                            Swatch mostPopulous = (Swatch) palette.candidate;
                            int maxPopulation2 = mostPopulous != null ? mostPopulous.population : 1;
                            float[] weights2 = target2.weights;
                            
                            float saturationScore = 0.0f;
                            if (weights2[0] > 0.0f) {
                                float temp = 1.0f - Math.abs(swatchHsl2[1] - target2.saturationBounds[1]);
                                saturationScore = temp * weights2[0];
                            }
                            
                            float lightnessScore = 0.0f;
                            if (weights2[1] > 0.0f) {
                                float temp = 1.0f - Math.abs(swatchHsl2[2] - target2.lightnessBounds[1]);
                                lightnessScore = temp * weights2[1];
                            }
                            
                            float populationScore = 0.0f;
                            if (weights2[2] > 0.0f) {
                                // Population is taken relative to the most populous swatch, so
                                // this term is at most weights2[2].
                                populationScore = (swatch.population / (float) maxPopulation2) * weights2[2];
                            }
                            
                            // Example: weights 0.5, 0.3, 0.2, saturation 0.6 against 0.8,
                            // lightness 0.5 against 0.5 and half the top population give 0.4 + 0.3
                            // + 0.1 = 0.8.
                            float score = saturationScore + lightnessScore + populationScore;
                            // The null check lets the first eligible swatch win even with score 0;
                            // later swatches must score strictly higher.
                            if (bestSwatch == null || score > maxScore) {
                                bestSwatch = swatch;
                                maxScore = score;
                            }
                        }
                    }
                }
            }
            
            if (bestSwatch != null) {
                usedSwatches.append(bestSwatch.index, true);
            }
            
            // A target with no eligible swatch is still recorded, mapped to null.
            counts.put(target2, bestSwatch);
        }
        
        // The used flags are cleared after matching, so the returned palette's aux is empty.
        usedSwatches.clear();

        return palette;
    }
}
